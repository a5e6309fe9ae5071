/*
 * Implements every RXSdkAd loader as an empty body, so a subclass can override only the loaders it
 * needs. A loader left as is does nothing and never calls its listener, so callers get neither
 * success nor failure from it.
 */
package com.alrebex.out

import android.content.Context

open class RXSdkAdWrapper : RXSdkAd {
    /**
     * The overloads here do not call one another. Overriding the bidFloor variant of a loader does
     * not cover the variant without it, so each overload a subclass supports must be overridden.
     */
    override fun loadSplash(
        unitId: String,
        timeout: Int,
        bidFloor: Double,
        adListener: RXSdkAd.RXSplashAdListener
    ) {
    }

    override fun loadSplash(
        unitId: String,
        timeout: Int,
        adListener: RXSdkAd.RXSplashAdListener
    ) {
    }

    override fun loadInterstitial(
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXInterstitialAdListener
    ) {
    }

    override fun loadInterstitial(
        unitId: String,
        adListener: RXSdkAd.RXInterstitialAdListener
    ) {
    }

    override fun loadRewardVideo(
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXRewardVideoAdListener
    ) {
    }

    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) {
    }

    override fun loadBanner(
        context: Context,
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXBannerAdListener
    ) {
    }

    override fun loadBanner(
        context: Context,
        unitId: String,
        adListener: RXSdkAd.RXBannerAdListener
    ) {
    }

    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {
    }

    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
    }

    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        bidFloor: Double,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
    }

    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
    }
}

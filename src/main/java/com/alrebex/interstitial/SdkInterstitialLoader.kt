/*
 * Builds a new InterstitialLoader for every interstitial load request and starts it at once; the
 * overload without a bid floor passes a floor of 0.0.
 */
package com.alrebex.interstitial

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper

internal class SdkInterstitialLoader : RXSdkAdWrapper() {

    override fun loadInterstitial(
        unitId: String,
        bidFloor: Double,
        adListener: RXSdkAd.RXInterstitialAdListener
    ) {
        val interLoader = InterstitialLoader(unitId, bidFloor, adListener)
        interLoader.load()
    }

    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) {
        loadInterstitial(unitId, 0.0, adListener)
    }
}

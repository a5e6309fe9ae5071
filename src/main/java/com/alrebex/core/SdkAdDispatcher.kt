/*
 * Routes each ad-format load request to a loader class looked up by name at runtime, so each
 * format can ship in a separate optional module. Every full-argument load method first rejects an
 * empty unit id through the listener. It then instantiates the format's loader by reflection,
 * casts it to RXSdkAd and passes on the same arguments. If the loader class cannot be found or
 * linked, the listener receives AD_MISSING_AD_LIBRARY; any other throwable propagates to the
 * caller. No state is kept between calls, because a new loader instance is created for every
 * request.
 */
package com.alrebex.core

import android.content.Context
import android.text.TextUtils
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd

internal class SdkAdDispatcher : RXSdkAd {

    // Falls back only when the optional ad module is missing; anything else is rethrown
    private fun handleLoadFailure(
        throwable: Throwable,
        fallback: () -> Unit,
    ) {
        // ClassNotFoundException comes from Class.forName when the loader class is absent.
        // NoClassDefFoundError arises when a class it refers to cannot be linked. Both count as a
        // missing module.
        when (throwable) {

            is ClassNotFoundException, is NoClassDefFoundError -> fallback()
            else -> throw throwable
        }
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, and unitId is a non-null String here, so
     * only "" is rejected. For example, unitId "" calls failure(RXAdInfo(""), EMPTY_UNIT_ID) and
     * no class lookup is attempted.
     */
    override fun loadBanner(context: Context, unitId: String, bidFloor: Double, adListener: RXSdkAd.RXBannerAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.banner.SdkBannerLoader")
            // newInstance needs an accessible no-argument constructor. InstantiationException or
            // IllegalAccessException is not in the fallback set, so it is rethrown from the catch.
            val any = cls.newInstance()

            // A ClassCastException here is rethrown as well. After the cast, Kotlin smart-casts
            // any to RXSdkAd for the delegated call.
            any as RXSdkAd
            any.loadBanner(context, unitId, bidFloor, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * The flow icon loader receives no Context and no bid floor.
     */
    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.flowicon.SdkFlowIconLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadFlowIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadInterstitial(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXInterstitialAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.interstitial.SdkInterstitialLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadInterstitial(unitId, bidFloor, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * Native failures are reported as a list of errors, with a single element for each case here.
     * requestNum is passed through unchanged.
     */
    override fun loadNative(context: Context, unitId: String, requestNum: Int, bidFloor: Double, adListener: RXSdkAd.RXNativeAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.EMPTY_UNIT_ID))
                return
            }
            val cls = Class.forName("com.alrebex.nativead.SdkNativeLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadNative(context, unitId, requestNum, bidFloor, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), mutableListOf(RXError.AD_MISSING_AD_LIBRARY))
            }
        }
    }

    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.nativeicon.SdkNativeIconLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadNativeIcon(unitId, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    override fun loadRewardVideo(unitId: String, bidFloor: Double, adListener: RXSdkAd.RXRewardVideoAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.reward.SdkRewardVideoLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadRewardVideo(unitId, bidFloor, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * The splash timeout is forwarded unchanged; any timing is left to the splash loader.
     */
    override fun loadSplash(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSdkAd.RXSplashAdListener) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                adListener.failure(RXAdInfo(unitId), RXError.EMPTY_UNIT_ID)
                return
            }
            val cls = Class.forName("com.alrebex.splash.SdkSplashLoader")
            val any = cls.newInstance()

            any as RXSdkAd
            any.loadSplash(unitId, timeout, bidFloor, adListener)
        } catch (e: Throwable) {
            handleLoadFailure(e) {
                adListener.failure(RXAdInfo(unitId), RXError.AD_MISSING_AD_LIBRARY)
            }
        }
    }

    /**
     * Overloads without a bid floor delegate with 0.0.
     */
    override fun loadBanner(context: Context, unitId: String, adListener: RXSdkAd.RXBannerAdListener) {
        loadBanner(context, unitId, 0.0, adListener)
    }

    override fun loadInterstitial(unitId: String, adListener: RXSdkAd.RXInterstitialAdListener) {
        loadInterstitial(unitId, 0.0, adListener)
    }

    override fun loadNative(context: Context, unitId: String, requestNum: Int, adListener: RXSdkAd.RXNativeAdListener) {
        loadNative(context, unitId, requestNum, 0.0, adListener)
    }

    override fun loadRewardVideo(unitId: String, adListener: RXSdkAd.RXRewardVideoAdListener) {
        loadRewardVideo(unitId, 0.0, adListener)
    }

    override fun loadSplash(unitId: String, timeout: Int, adListener: RXSdkAd.RXSplashAdListener) {
        loadSplash(unitId, timeout, 0.0, adListener)
    }
}

package com.alrebex.out

import android.content.Context
import com.alrebex.RXError
import com.alrebex.out.banner.RXBannerAd
import com.alrebex.out.flowicon.RXFlowIconAd
import com.alrebex.out.interstitial.RXInterstitialAd
import com.alrebex.out.nativead.RXNativeAd
import com.alrebex.out.nativeicon.RXNativeIconAd
import com.alrebex.out.reward.RXRewardVideoAd
import com.alrebex.out.splash.RXSplashAd

/**
 * The entry point to request the ads in an app.
 * */
interface RXSdkAd {

    /**
     * timeout is passed through as given; its unit and limits are up to the implementation.
     */
    fun loadSplash(unitId: String, timeout: Int, bidFloor: Double, adListener: RXSplashAdListener)

    /**
     * Same as the overload above, without a bid floor.
     */
    fun loadSplash(unitId: String, timeout: Int, adListener: RXSplashAdListener)

    fun loadInterstitial(
        unitId: String,
        bidFloor: Double,
        adListener: RXInterstitialAdListener
    )

    /**
     * Same as the overload above, without a bid floor.
     */
    fun loadInterstitial(
        unitId: String,
        adListener: RXInterstitialAdListener
    )

    fun loadRewardVideo(unitId: String, bidFloor: Double, adListener: RXRewardVideoAdListener)

    /**
     * Same as the overload above, without a bid floor.
     */
    fun loadRewardVideo(unitId: String, adListener: RXRewardVideoAdListener)

    /**
     *
     * @param bidFloor ad price to be used to compare between different ad markets, such as bidding market.
     */
    fun loadBanner(
        context: Context,
        unitId: String,
        bidFloor: Double,
        adListener: RXBannerAdListener
    )

    /**
     * Same as the overload above, without a bid floor.
     */
    fun loadBanner(
        context: Context,
        unitId: String,
        adListener: RXBannerAdListener
    )

    /**
     * @param requestNum Native promotion offer request count
     */
    fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        bidFloor: Double,
        adListener: RXNativeAdListener
    )

    /**
     * Same as the overload above, without a bid floor.
     */
    fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        adListener: RXNativeAdListener
    )

    /**
     * Load native icon ad.
     */
    fun loadNativeIcon(unitId: String, adListener: RXNativeIconAdListener)

    /**
     * Load flow icon ad.
     * */
    fun loadFlowIcon(unitId: String, adListener: RXFlowIconAdListener)

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXRewardVideoAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(adInfo: RXAdInfo, rewardVideoAd: RXRewardVideoAd)

        /**
         * Called when an ad request failed.
         *
         * @param error [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXSplashAdListener {

        /**
         * Called when the splash ad has loaded.
         */
        fun success(adInfo: RXAdInfo, splashAd: RXSplashAd)

        /**
         * Called when the splash request failed; error gives the reason.
         */
        fun failure(adInfo: RXAdInfo, error: RXError)

        /**
         * Called instead of success or failure when the load runs past its timeout.
         */
        fun timeout(adInfo: RXAdInfo)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXInterstitialAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(adInfo: RXAdInfo, interAd: RXInterstitialAd)

        /**
         * Called when an ad request failed.
         *
         * @param error [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXBannerAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(
            adInfo: RXAdInfo,
            bannerAd: RXBannerAd
        )

        /**
         * Called when an ad request failed.
         *
         * @param error [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXNativeAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(
            adInfo: RXAdInfo,
            nativeAdList: List<RXNativeAd>
        )

        /**
         * Called when an ad request failed.
         *
         * @param errorList [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, errorList: List<RXError>)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXNativeIconAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(adInfo: RXAdInfo, nativeIconAd: RXNativeIconAd)

        /**
         * Called when an ad request failed.
         *
         * @param error [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, error: RXError)
    }

    /**
     * Interface definition for a callback to be invoked
     * when an ad is loaded.
     */
    interface RXFlowIconAdListener {
        /**
         * Called when an ad request succeeded.
         */
        fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd)

        /**
         * Called when an ad request failed.
         *
         * @param error [RXError] could specify the error reason
         */
        fun failure(adInfo: RXAdInfo, error: RXError)
    }
}

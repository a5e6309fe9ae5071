/*
 * Initialises the AnyThink SDK (ATSDK) with an app id and key, and acts as the cache-backed source
 * of splash, banner, interstitial, reward and native loaders. Each get*Ad method hands getLoader a
 * factory for the given placement key. The factory keeps the cached loader when it is already the
 * matching adapter class and otherwise builds a new one from the context held by AdLoaderCache.
 * setChannel and setSubChannel return this so they can be chained after construction.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001.TopOnSplashAd;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdLoaderCache;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.TopOnBannerAdapter;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.TopOnInterstitialAdapter;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.TopOnNativeAdapter;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.ToponRewardVideoAdapter;

import android.content.Context;

import com.anythink.core.api.ATInitConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;

public class ToponSdk extends AdLoaderCache{

    public String appId;
    public String appKey;

    public ToponSdk(Context context, String appId, String appKey) {
        super(context);
        this.appId = appId;
        this.appKey = appKey;

        ATInitConfig initConfig = new ATInitConfig() {
        };
        // Initialisation runs inside the constructor, so the SDK is set up as soon as an instance
        // exists; this.context is the field filled in by super(context).
        ATSDK.init(this.context, appId, appKey);
    }

    public ToponSdk setChannel(String channel){
        // ATSDK.setChannel is a static call, so the channel applies to the whole SDK rather than
        // to this instance.
        ATSDK.setChannel(channel);
        return this;
    }

    public ToponSdk setSubChannel(String subChannel){
        ATSDK.setSubChannel(subChannel);
        return this;
    }


    @Override
    public void setDebugMode(boolean logEnabled) {
        // The network log follows the flag in both directions, while the version line and device
        // info below go through AdLog.debug and print only if AdLog is enabled too.
        ATSDK.setNetworkLogDebug(logEnabled);
        if(logEnabled){
            AdLog.debug("Topon 版本："+ ATSDK.getSDKVersionName() + ", 中国区SDK：" + (ATSDK.isCnSDK()?"Y":"N"));
            // Device info comes back through a callback, so its log line may appear after this
            // method has returned.
            ATSDK.testModeDeviceInfo(context, new DeviceInfoCallback() {
                @Override
                public void deviceInfo(String s) {
                    AdLog.debug("当前设备信息："+ s);
                }
            });
        }
    }

    /**
     * getSplashContext, getBannerContext, getInterstitialContext, getRewardContext and
     * getNativeContext all return the same ad.context, so which one a factory calls makes no
     * difference to the adapter it builds.
     */
    public static Context getSplashContext(ToponSdk ad){
        return ad.context;
    }

    // Each factory reuses the cached loader only when it already has the expected adapter type
    @Override
    public AdLoader<SplashLoader> getSplashAd(final String key) {
        // getSplashAd yields a TopOnSplashAd. A cached loader of any other class is replaced by a
        // new one under the same key.
        return getLoader(key, new LoaderFactory() {

            @Override
            public AdLoader create(String key, AdLoader oldAd) {
                return !(oldAd instanceof TopOnSplashAd) ? new TopOnSplashAd(getNativeContext(ToponSdk.this),key): oldAd;
            }
        });
    }

    public static Context getBannerContext(ToponSdk ad){
        return ad.context;
    }
    @Override
    public AdLoader<BannerLoader> getBannerAd(final String key) {
        return getLoader(key, new LoaderFactory() {

            @Override
            public AdLoader create(String key, AdLoader oldAd) {
                // getBannerAd yields a TopOnBannerAdapter, reusing the old one only when it has
                // that class.
                return !(oldAd instanceof TopOnBannerAdapter) ? new TopOnBannerAdapter(getRewardContext(ToponSdk.this), key): oldAd;
            }
        });
    }

    public static Context getInterstitialContext(ToponSdk ad){
        return ad.context;
    }
    @Override
    public AdLoader<InterstitialLoader> getInterstitialAd(final String key) {
        return getLoader(key, new LoaderFactory() {

            @Override
            public AdLoader create(String key, AdLoader oldAd) {
                // Example: if key "k" currently holds a TopOnBannerAdapter, asking for an
                // interstitial under "k" fails the instanceof test and the factory returns a new
                // TopOnInterstitialAdapter.
                return !(oldAd instanceof TopOnInterstitialAdapter) ? new TopOnInterstitialAdapter(getInterstitialContext(ToponSdk.this), key) : oldAd;
            }
        });
    }

    public static Context getRewardContext(ToponSdk ad){
        return ad.context;
    }
    @Override
    public AdLoader<RewardLoader> getRewardAd(final String key) {
        return getLoader(key, new LoaderFactory() {

            @Override
            public AdLoader create(String key, AdLoader oldAd) {
                // Only the class of oldAd is tested; a matching loader is returned as is, with no
                // check of its key or context.
                return !(oldAd instanceof ToponRewardVideoAdapter) ? new ToponRewardVideoAdapter(getSplashContext(ToponSdk.this), key): oldAd;
            }
        });
    }

    public static Context getNativeContext(ToponSdk ad){
        return ad.context;
    }
    @Override
    public AdLoader<NativeLoader> getNativeAd(final String key) {
        return getLoader(key, new LoaderFactory() {

            @Override
            public AdLoader create(String key, AdLoader oldAd) {
                // getNativeAd yields a TopOnNativeAdapter. A null oldAd fails instanceof, so the
                // first call always creates one.
                return !(oldAd instanceof TopOnNativeAdapter) ? new TopOnNativeAdapter(getBannerContext(ToponSdk.this), key): oldAd;
            }
        });
    }

}

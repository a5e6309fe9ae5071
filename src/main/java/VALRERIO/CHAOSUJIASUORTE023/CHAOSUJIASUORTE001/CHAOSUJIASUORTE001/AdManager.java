/*
 * Wraps the ad SDK behind static methods that the rest of the app calls to set up, preload and
 * show banner, native, interstitial, video interstitial, reward and splash ads. initSdk must run
 * first: it reads the remote config, builds one AdConfig, creates the SDK object and installs a
 * provider in AdRegistry. Every other method checks AdRegistry.isInitialized() and, except
 * showRewardVideo, also checks the remote-config gate in isAdSdkConfigured before creating a
 * loader from the registry. Each show method attaches listeners to a loader and calls load().
 * Those listeners either toggle the caller's container visibility or translate SDK events into the
 * caller's callback.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import CHAOSUJIASUORTE003.RemoteConfigManager;

import app.ads.sdk.core.AdRegistry;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.AdConfig;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BannerLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.VALRERIO.AdProviderImpl;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.ToponSdk;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdListener;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdCallback;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.DelayedAdListener;
import com.booster.sdk.common.AttributionStore;
import booster.sdk.core.common.log.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.push.TopOnConfig;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 广告管理器 (Facade)
 *
 * 对外提供 TopOn 广告 SDK 的封装接口。
 */
public class AdManager {
    /**
     * Log tag used by every AppLogger call in this class.
     */
    public static final String tag = "c";

    /**
     * Assigned only by initSdk once the remote config passes, so it stays null until then;
     * setUserId checks for that.
     */
    public static ToponSdk sdkManager;

    /**
     * Reports readiness of the default interstitial placement; an uninitialized registry yields
     * false instead of being queried.
     */
    public static boolean isSdkReady() {
        if(AdRegistry.isInitialized()) {
            return AdRegistry.getInterstitial().isReady();
        }
        return false;
    }

    /**
     * Same check as isSdkReady, but on the "video" slot that initSdk registers for the video
     * interstitial placement.
     */
    public static boolean isVideoReady() {
        if(AdRegistry.isInitialized()) {
            return AdRegistry.getSlot("video").getInterstitial().isReady();
        }
        return false;
    }

    public static boolean isRewardReady() {
        if(AdRegistry.isInitialized()) {
            return AdRegistry.getReward().isReady();
        }
        return false;
    }

    /**
     * Runs at most once per successful setup, because it returns early after the registry reports
     * initialized. If the remote config is off or incomplete, it logs an error and leaves
     * sdkManager and the registry untouched.
     */
    public static void initSdk(Context context) {
        if(AdRegistry.isInitialized()) return;
        if(isAdSdkConfigured()) {
            AppLogger.info(tag, "_initSdk()==>");
            TopOnConfig topOnCfg = RemoteConfigManager.getInstance().getToponConfig();
            // Clears the initialized flag before the provider is installed; isInitialized is the
            // flag every other method in this class tests.
            AdRegistry.setInitialized(false);

            // The config name carries the app id and its tag carries the app key; both are read
            // back from adConfig to construct the SDK object below.
            AdConfig adConfig = new AdConfig();
            adConfig.setUnitId("topon");
            adConfig.setName(topOnCfg.getApp_id());
            adConfig.setTag(topOnCfg.getApp_key());
            adConfig.addBannerPlacement(topOnCfg.getPlacement_id_banner(), null, true);
            adConfig.addNativePlacement(topOnCfg.getPlacement_id_native(), null, true);
            adConfig.addInterstitialPlacement(topOnCfg.getPlacement_id_inter(), null, true);
            // Only the video placement gets a slot name, "video", and a false flag. The same
            // string is used by getSlot("video") in isVideoReady, preloadInterVideo2,
            // showInterstitialVideo and the enabling step below, so any rename has to cover all of
            // them.
            adConfig.addInterstitialPlacement(topOnCfg.getPlacement_id_video(), "video", false);
            adConfig.addRewardPlacement(topOnCfg.getPlacement_id_reward(), null, true);
            adConfig.addSplashPlacement(topOnCfg.getPlacement_id_splash(), null, true);

            // The channel comes from the attribution store and the sub-channel is the app's
            // package name.
            sdkManager = new ToponSdk(context, adConfig.getName(), adConfig.getTag())
                    .setChannel(AttributionStore.getChannel())
                    .setSubChannel(context.getPackageName());

            // The provider receives both the config and the SDK object, and the registry hands out
            // loaders through it from then on.
            AdProviderImpl provider = new AdProviderImpl(context, adConfig, sdkManager);
            AdRegistry.setProvider(provider);

            // Only native, the default interstitial, the video interstitial and splash are enabled
            // here; this method does not touch the banner and reward formats.
            AdRegistry.getNative().setEnabled(true);
            AdRegistry.getInterstitial().setEnabled(true);
            AdRegistry.getSlot("video")
                    .getInterstitial().setEnabled(true);
            AdRegistry.getSplash().setEnabled(true); // 启用开屏广告
        } else {
            AppLogger.error(tag, "_initSdk()==>useAdSdk=false");
        }
    }

    /**
     * 检查广告是否可用 (SDK 已初始化 + 远程配置开关 + splash enabled)
     */
    public static boolean isAdAvailable() {
        // Checks run in order: registry initialized, then the remote ad gate, then the splash
        // switch. Each call logs through isAdSdkConfigured.
        if(!AdRegistry.isInitialized()) return false;
        if(!isAdSdkConfigured()) return false;
        // 检查远程配置是否启用 Splash
        return RemoteConfigManager.getInstance().isSplashEnabled();
    }

    /**
     * 检查 Splash 广告是否就绪
     */
    public static boolean isSplashReady() {
        // Asks the splash placement only after all three isAdAvailable conditions hold.
        if(!isAdAvailable()) return false;
        return AdRegistry.getSplash().isReady();
    }

    /**
     * 暂停开屏广告
     */
    public static void pauseSplash(Activity activity) {
        // Forwarded only when isAdAvailable is true; otherwise the call is ignored.
        if(isAdAvailable()) {
            AdRegistry.getSplash().onPause(activity);
        }
    }

    /**
     * 恢复开屏广告
     */
    public static void resumeSplash(Activity activity) {
        if(isAdAvailable()) {
            AdRegistry.getSplash().onResume(activity);
        }
    }

    /**
     * 预加载视频插页广告
     */
    public static void preloadInterVideo2(Activity activity) {
        // A disabled remote config logs an error and returns. A configured but uninitialized
        // registry returns silently with nothing preloaded.
        if(!isAdSdkConfigured()) {
            AppLogger.error(tag, "preloadInterVideo()==>useAdSdk=false!!!");
            return;
        }
        AppLogger.info(tag, "preloadInterVideo()==>");
        if(AdRegistry.isInitialized()) {
            // The cast relies on the interstitial slot's createLoader returning an
            // InterstitialLoader; any other type would throw ClassCastException here.
            InterstitialLoader loader = (InterstitialLoader) AdRegistry.getSlot("video").getInterstitial().createLoader(activity);
            loader.preload();
        }
    }

    /**
     * 预加载原生广告
     *
     * @param activity 上下文
     * @param width 广告宽度 px
     * @param height 广告高度 px
     */
    public static void preloadNative2(Activity activity, int width, int height) {
        if(!isAdSdkConfigured()) {
            AppLogger.error(tag, "preloadNative()==>useAdSdk=false!!!");
            return;
        }
        AppLogger.info(tag, "preloadNative()==>");
        if(AdRegistry.isInitialized()) {
            // Width and height are in pixels and are set on the loader before preload().
            NativeLoader loader = (NativeLoader) AdRegistry.getNative().createLoader(activity);
            loader.setSize(width, height)
                .preload();
        }
    }

    /**
     * Passes the value to sdkManager.setChannel, the same setter initSdk fed with the attribution
     * channel; it does nothing before initSdk has run.
     */
    public static void setUserId(String value) {
        if(sdkManager != null) {
            sdkManager.setChannel(value);
        }
    }

    /**
     * 显示横幅广告
     *
     * @param activity 上下文
     * @param container 广告容器 ViewGroup
     * @param width 广告宽度 px
     * @param height 广告高度 px
     * @param listener 广告事件监听器
     * @return true 成功发起展示
     */
    public static boolean showBanner(final Activity activity, final ViewGroup container, int width, int height, final AdEventListener listener) {
        // Returns false when the remote config is off or the registry is uninitialized. True means
        // only that a load was started, not that a banner appeared.
        if(!isAdSdkConfigured()) {
            AppLogger.error(tag, "useAdSdk=false!!!");
            return false;
        }
        if(AdRegistry.isInitialized()) {
            BannerLoader loader = (BannerLoader) AdRegistry.getBanner().createLoader(activity);
            // Container visibility follows the events: VISIBLE on load, GONE on the load
            // listener's onAdShown, VISIBLE again on the display listener's onAdShowed, and GONE
            // on error.
            loader.setSize(width, height)
                .setContainer(container)
                .setLoadListener(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        container.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdShown() {
                        container.setVisibility(View.GONE);
                    }
                })
                .setDisplayListener(new AdEventListener() {
                    @Override
                    public void onAdShowed(AdData adData) {
                        container.setVisibility(View.VISIBLE);
                        // The caller's listener is optional; every forward is null-checked, and
                        // the visibility changes happen either way.
                        if(listener != null) listener.onAdShowed(adData);
                    }
                    @Override
                    public void onAdClosed(AdData adData) {
                        if(listener != null) listener.onAdClosed(adData);
                    }
                    @Override
                    public void onAdClicked(AdData adData) {
                        if(listener != null) listener.onAdClicked(adData);
                    }
                    @Override
                    public void onAdError() {
                        // Hiding on error means a failed banner leaves no empty container on
                        // screen.
                        container.setVisibility(View.GONE);
                        if(listener != null) listener.onAdError();
                    }
                })
                .load();
            return true;
        }
        return false;
    }

    /**
     * 显示插页广告
     *
     * @param activity 上下文
     * @param loadListener 加载事件监听器
     * @param listener 广告展示事件监听器
     * @return true 成功发起展示
     */
    public static boolean showInterstitial(Activity activity, AdLoadListener loadListener, AdEventListener listener) {
        // Disabled config and uninitialized registry both take this branch and log the same
        // message.
        if(!isAdSdkConfigured() || !AdRegistry.isInitialized()) {
            AppLogger.error(tag, "showInter()==>useAdSdk=false!!!");
            return false;
        }
        AppLogger.info(tag, "showInter()==>");

        // Wrap listener in DelayedAdListener (30 s)
        DelayedAdListener delayedListener = new DelayedAdListener(listener, 30000L);

        // The caller's loadListener is attached unchanged; only the display listener goes through
        // the delayed wrapper.
        InterstitialLoader loader = (InterstitialLoader) AdRegistry.getInterstitial().createLoader(activity);
        loader.setLoadListener(loadListener)
              .setDisplayListener(delayedListener)
              .load();
        return true;
    }

    /**
     * 显示视频插页广告
     *
     * @param activity 上下文
     * @param loadListener 加载事件监听器
     * @param listener 广告展示事件监听器
     * @return true 成功发起展示
     */
    public static boolean showInterstitialVideo(Activity activity, AdLoadListener loadListener, AdEventListener listener) {
        if(!isAdSdkConfigured() || !AdRegistry.isInitialized()) {
            AppLogger.error(tag, "showInterVideo()==>useAdSdk=false!!!");
            return false;
        }
        AppLogger.info(tag, "showInterVideo()==>");

        // Wrap listener in DelayedAdListener (30 s)
        DelayedAdListener delayedListener = new DelayedAdListener(listener, 30000L);

        // Same flow as showInterstitial, but the loader comes from the "video" slot registered in
        // initSdk.
        InterstitialLoader loader = (InterstitialLoader) AdRegistry.getSlot("video").getInterstitial().createLoader(activity);
        loader.setLoadListener(loadListener)
              .setDisplayListener(delayedListener)
              .load();
        return true;
    }

    /**
     * 显示原生广告
     *
     * @param activity 上下文
     * @param container 广告容器 ViewGroup
     * @param width 广告宽度 px
     * @param height 广告高度 px
     * @param listener 广告事件监听器
     * @return true 成功发起展示
     */
    public static boolean showNativeAd2(final Activity activity, final ViewGroup container, int width, int height, final AdEventListener listener) {
        if(!isAdSdkConfigured()) {
            AppLogger.error(tag, "preloadNative()==>useAdSdk=false!!!");
            return false;
        }
        AppLogger.info(tag, "showNativeAd()==>");
        // Same visibility and forwarding scheme as showBanner, applied to the native placement.
        if(AdRegistry.isInitialized()) {
            NativeLoader loader = (NativeLoader) AdRegistry.getNative().createLoader(activity);
            loader.setSize(width, height)
                .setContainer(container)
                .setLoadListener(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        container.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdShown() {
                        container.setVisibility(View.GONE);
                    }
                })
                .setDisplayListener(new AdEventListener() {
                    @Override
                    public void onAdShowed(AdData adData) {
                        container.setVisibility(View.VISIBLE);
                        if(listener != null) listener.onAdShowed(adData);
                    }
                    @Override
                    public void onAdClosed(AdData adData) {
                        if(listener != null) listener.onAdClosed(adData);
                    }
                    @Override
                    public void onAdClicked(AdData adData) {
                        if(listener != null) listener.onAdClicked(adData);
                    }
                    @Override
                    public void onAdError() {
                        container.setVisibility(View.GONE);
                        if(listener != null) listener.onAdError();
                    }
                })
                .load();
            return true;
        }
        return false;
    }

    /**
     * 显示原生广告 (使用默认宽高)
     *
     * @param activity 上下文
     * @param container 广告容器 ViewGroup
     * @param listener 广告事件监听器
     * @return true 成功发起展示
     */
    public static boolean showNativeAdAuto(Activity activity, ViewGroup container, final AdEventListener listener) {
        // Uses the screen-based default size that is computed once when the class initializes.
        return showNativeAd2(activity, container, adWidth, adHeight, listener);
    }

    /**
     * 显示激励视频广告
     *
     * @param activity 上下文
     * @param adLoadListener 广告加载监听器
     * @param listener 广告展示事件监听器
     */
    public static boolean showRewardVideo(Activity activity, AdLoadListener adLoadListener, AdEventListener listener) {
        // Only the registry's initialized state is checked here; unlike the other show methods,
        // the remote-config gate is not consulted before loading.
        if(!AdRegistry.isInitialized()) {
            return false;
        }

        RewardLoader loader = (RewardLoader) AdRegistry.getReward().createLoader(activity);
        loader.setLoadListener(adLoadListener)
              .setDisplayListener(listener)
              .load();
        return true;
    }

    /**
     * Three conditions are tested in order, and the first failure returns false: the remote ad
     * switch, a non-null ad config, and both the app id and key non-empty. isAdAvailable and every
     * guarded method call it, so it logs on each call.
     */
    public static boolean isAdSdkConfigured() {
        RemoteConfigManager rc = RemoteConfigManager.getInstance();
        if(!rc.isAdEnabled()) {
            AppLogger.info(tag, "useAdSdk()==>firebase.isAd=false");
            return false;
        }
        TopOnConfig toponCfg = rc.getToponConfig();
        if(toponCfg == null) {
            AppLogger.debug(tag, "useAdSdk()==>firebase.toponCfg is null!");
            return false;
        }
        // Both values are required because initSdk passes them as the SDK's name and tag.
        if(TextUtils.isEmpty(toponCfg.getApp_id()) ||
           TextUtils.isEmpty(toponCfg.getApp_key())) {
            AppLogger.debug(tag, "useAdSdk()==>firebase.toponCfg.app_id is NULL!!! OR firebase.toponCfg.app_key is NULL!!!");
            return false;
        }

        AppLogger.debug(tag, "useAdSdk()==>true");
        return true;
    }

    // 默认广告宽高 (用于原生广告自适应展示)
    public static final int adWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0f);
    /**
     * Both values are computed once at class initialization. For example, a 1080 px wide screen at
     * density 3 gives 32 dp = 96 px, so adWidth = 984 and adHeight = (int) (984 / 3.1) = 317.
     */
    public static final int adHeight = (int) (adWidth / 3.1f);

    /**
     * 显示开屏广告
     * @param activity 上下文
     * @param container 广告容器 ViewGroup
     * @param callback 广告结果回调
     */
    public static void showSplash(Activity activity, ViewGroup container, AdCallback callback) {
        // When ads are unavailable, the callback gets onAdFailed at once and no loader is created.
        if(!isAdAvailable()) {
            if (callback != null) callback.onAdFailed();
            return;
        }
        // The splash is sized to the full display in pixels, read from the activity's display
        // metrics.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        SplashLoader loader = (SplashLoader) AdRegistry.getSplash().createLoader(activity);
        loader.setSize(width, height)
              .setContainer(container)
              .setSplashListener(() -> {
                  // ad load timeout, 开屏广告加载超时
                  AdLog.debug("开屏广告加载超时");
                  // A load timeout is reported as onAdFailed.
                  if (callback != null) callback.onAdFailed();
              })
              .setDisplayListener(new AdEventListener() {
                  @Override
                  public void onAdShowed(AdData adData) {}

                  @Override
                  public void onAdClosed(AdData adData) {
                      // A normal close is also reported as onAdFailed. The callback can therefore
                      // receive onAdFailed after onAdLoaded, and it arrives whenever the splash
                      // ends without a load event.
                      if (callback != null) callback.onAdFailed();
                  }

                  @Override
                  public void onAdClicked(AdData adData) {}

                  @Override
                  public void onAdError() {
                      if (callback != null) callback.onAdFailed();
                  }
              })
              .setLoadListener(new AdLoadListener() {
                  @Override
                  public void onAdLoaded() {
                      // This is the only path that calls onAdLoaded; every other splash outcome
                      // reaches onAdFailed.
                      if (callback != null) callback.onAdLoaded();
                  }

                  @Override
                  public void onAdShown() {
                      // The load listener's onAdShown is mapped to onAdFailed as well.
                      if (callback != null) callback.onAdFailed();
                  }
              })
              .load();
    }

    /**
     * 显示开屏广告（带跳过回调）
     * @param activity 上下文
     * @param container 广告容器 ViewGroup
     * @param listener 开屏广告监听器
     * @return true 成功发起展示
     */
    public static boolean showSplashAd(Activity activity, ViewGroup container, AdListener listener) {
        // When ads are unavailable, the listener gets onAdClick and the method returns false
        // without creating a loader.
        if(!isAdAvailable()) {
            if (listener != null) listener.onAdClick();
            return false;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;

        SplashLoader loader = (SplashLoader) AdRegistry.getSplash().createLoader(activity);
        loader.setSize(width, height)
              .setContainer(container)
              .setSplashListener(() -> {
                  // Timeout, display error and the load listener's onAdShown are all reported to
                  // the listener as onAdClose.
                  AdLog.debug("开屏广告加载超时");
                  if (listener != null) {
                      listener.onAdClose();
                  }
              })
              .setDisplayListener(new AdEventListener() {
                  @Override
                  public void onAdShowed(AdData adData) {
                      if (listener != null) {
                          // Only the display listener's onAdShowed reaches onAdShow. Clicks
                          // reported by the SDK are not forwarded.
                          listener.onAdShow();
                      }
                  }

                  @Override
                  public void onAdClosed(AdData adData) {
                      if (listener != null) {
                          // A display close is mapped to onAdClick, the same callback the
                          // unavailable branch uses.
                          listener.onAdClick();
                      }
                  }

                  @Override
                  public void onAdClicked(AdData adData) {}

                  @Override
                  public void onAdError() {
                      if (listener != null) {
                          listener.onAdClose();
                      }
                  }
              })
              .setLoadListener(new AdLoadListener() {
                  @Override
                  public void onAdLoaded() {
                      if (listener != null) {
                          listener.onAdLoaded();
                      }
                  }

                  @Override
                  public void onAdShown() {
                      if (listener != null) {
                          listener.onAdClose();
                      }
                  }
              })
              .load();
        // True means the splash load was started; the outcome arrives later through the listener.
        return true;
    }
}

/*
 * Gives a Unity game static entry points to start the RX ad SDK and to load, show and remove
 * splash, banner, native, native icon, flow icon, interstitial and reward video ads, each keyed by
 * a unit id. The caller first registers a bridge listener for a unit id and then loads. The load
 * success callback stores the returned ad object in a map for its format, and a later show call
 * looks the ad up there, attaches event forwarders and shows it. Each forwarder logs the event and
 * passes the ad info string and error message to the bridge listener, while game events go to the
 * RXGameListener stored for the same unit. Banner and native view work is posted to a main-looper
 * Handler, which places a FrameLayout container at a computed spot in the current activity's root
 * view. Banners reload themselves on a timer through one shared refresh task.
 */
package com.alrebex.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrebex.RContext;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXGameListener;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.banner.RXBannerAd;
import com.alrebex.out.banner.RXBannerEventListener;
import com.alrebex.out.flowicon.FlowConfig;
import com.alrebex.out.flowicon.RXFlowIconAd;
import com.alrebex.out.flowicon.RXFlowIconEventListener;
import com.alrebex.out.interstitial.RXInterstitialAd;
import com.alrebex.out.interstitial.RXInterstitialEventListener;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.out.nativead.RXNativeEventListener;
import com.alrebex.out.nativeicon.RXNativeIconAd;
import com.alrebex.out.nativeicon.RXNativeIconEventListener;
import com.alrebex.out.reward.RXRewardVideoAd;
import com.alrebex.out.reward.RXRewardVideoEventListener;
import com.alrebex.out.splash.RXSplashAd;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告调用接口
 */
@SuppressWarnings({"rawtypes", "unused"})
public final class RXSDKBridge {
    private final static String LOG_TAG = "RXSDKBridge";
    // Loaded ads keyed by unit id. The load success callbacks put entries here, and the show and
    // query methods read them. A missing entry means the unit was never loaded or, for
    // interstitial and reward video only, was already shown or failed to show.
    private static final Map<String, RXSplashAd> splashAds = new ConcurrentHashMap<>();
    private static final Map<String, RXFlowIconAd> flowIconAds = new ConcurrentHashMap<>();
    private static final Map<String, RXNativeIconAd> nativeIconAds = new ConcurrentHashMap<>();
    private static final Map<String, RXRewardVideoAd> rewardVideoAds = new ConcurrentHashMap<>();
    private static final Map<String, RXInterstitialAd> interstitialAds = new ConcurrentHashMap<>();
    // Bridge listeners keyed by unit id, filled only by the listener setters below. Load and show
    // methods read the value once when they are called and capture it, so a listener must be set
    // before the call it should hear from. ConcurrentHashMap rejects null keys and values, so a
    // null unit id or null listener throws NullPointerException.
    private static final Map<String, RXBridgeSplashListener> splashListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeBannerListener> bannerListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeNativeListener> nativeListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeFlowIconListener> flowIconListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeNativeIconListener> nativeIconListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeRewardVideoListener> rewardVideoListeners = new ConcurrentHashMap<>();
    private static final Map<String, RXBridgeInterstitialListener> interstitialListeners = new ConcurrentHashMap<>();
    // Game event listeners per unit id. Every path that wires an ad wraps the value found here in
    // a null-checked forwarder, so units without a game listener simply drop game events.
    private static final Map<String, RXGameListener> gameListeners = new ConcurrentHashMap<>();
    // Bound to the main looper, and all changes to the banner and native containers are posted
    // through it so they run on the UI thread. Undelayed posts run in the order they were made, so
    // a detach posted before an add runs first.
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout nativeContainer;
    @SuppressLint("StaticFieldLeak")
    private static FrameLayout bannerContainer;
    // Created lazily by getSdkAd and shared by the splash, flow icon, native icon, interstitial
    // and reward video loads. Banner and native loads call createRXSdkAd themselves on every call
    // instead.
    private static RXSdkAd sdkAd = null;
    // Set by the first showBanner call and kept after that. The banner callbacks cancel and
    // reschedule this same Runnable, which is how removeCallbacks finds the pending run. Its
    // captured arguments come from that first call.
    private static Runnable bannerRefreshTask = null;

    // Returns the live map rather than a copy. The anonymous load and show callbacks use these
    // getters to put and remove entries.
    public static Map getRewardVideoAds() {
        return rewardVideoAds;
    }

    public static Map getSplashAds() {
        return splashAds;
    }

    public static Map getFlowIconAds() {
        return flowIconAds;
    }

    // Replaces the ad's event and game forwarders on every call and captures the listeners
    // registered at that moment before it triggers the click. A listener set after this call is
    // therefore only heard on the next click. Returns after logging when the unit has no loaded
    // icon ad.
    public static void callNativeIconClick(String unitId) {
        RXBridgeNativeIconListener nativeIconListener = nativeIconListeners.get(unitId);
        RXNativeIconAd nativeIconAd = nativeIconAds.get(unitId);
        if (nativeIconAd == null) {
            Log.i(LOG_TAG, "RXSDK native icon is not ready, please load first");
            return;
        }
        // Every forwarder checks the captured listener for null, because registering one is
        // optional. The SDK's RXAdInfo is turned into a string, and RXError into its message,
        // before it reaches the bridge listener.
        nativeIconAd.setRXNativeIconListener(new RXNativeIconEventListener() {
            @Override
            public void onAdShowFailure(RXAdInfo rxAdInfo, RXError error) {
                Log.i(LOG_TAG, "RXSDK native icon on ad show fail, error: " + error);
                if (nativeIconListener != null) {
                    nativeIconListener.onAdShowFailure(rxAdInfo.getAdInfoString(), error.getMsg());
                }
            }

            @Override
            public void onAdShowSuccess(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK native icon on ad show success");
                if (nativeIconListener != null) {
                    nativeIconListener.onAdShowSuccess(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onClosed(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK native icon on closed");
                if (nativeIconListener != null) {
                    nativeIconListener.onClosed(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onRefresh(RXAdInfo rxAdInfo, String s) {
                Log.i(LOG_TAG, "RXSDK native icon on refresh");
                if (nativeIconListener != null) {
                    nativeIconListener.onRefresh(rxAdInfo.getAdInfoString(), s);
                }
            }

            @Override
            public void onRewarded(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK native icon on rewarded");
                if (nativeIconListener != null) {
                    nativeIconListener.onRewarded(rxAdInfo.getAdInfoString());
                }
            }
        });
        final RXGameListener gameListener = gameListeners.get(unitId);
        // Game events pass through with the original RXAdInfo, not a string, because the game
        // listener uses the SDK's own interface.
        nativeIconAd.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameShow(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(rxAdInfo);
                }
            }

            @Override
            public void onGameStart(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(rxAdInfo);
                }
            }
        });
        nativeIconAd.click();
    }

    public static Runnable getBannerRefreshTask() {
        return bannerRefreshTask;
    }

    // Posts the detach only when a container exists. The removal runs later on the main thread, so
    // the container can still be attached right after this returns.
    public static void destroyNative() {
        if (nativeContainer != null) {
            mainHandler.post(RXSDKBridge::detachNativeContainer);
        }
    }

    // Only logs when nothing was loaded for the unit. It does not remove the flowIconAds entry,
    // unlike the interstitial and reward video show paths, which drop theirs.
    public static void dismissFlowIcon(String unitId) {
        RXFlowIconAd ad = flowIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK flowicon has not been loaded, please load first");
            return;
        }
        ad.dismiss();
    }


    // Exposed so that the anonymous callbacks can schedule and cancel the banner refresh task on
    // the same main queue that the container work uses.
    public static Handler getMainHandler() {
        return mainHandler;
    }

    // Returns the live reference, which is null until the posted addBannerContainer has run. The
    // banner render callback reads it when the event fires, not when the load starts.
    public static FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    // Read by the banner and native load success callbacks, which cast the raw value back to
    // RXGameListener.
    public static Map getGameListeners() {
        return gameListeners;
    }

    // Returns an empty string rather than null when no icon ad is loaded for the unit, so callers
    // need no null handling.
    public static String getNativeIconResource(String unitId) {
        RXNativeIconAd ad = nativeIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK native icon is not ready, please load first");
            return "";
        }
        return ad.getIconResource();
    }


    public static FrameLayout getNativeContainer() {
        return nativeContainer;
    }

    // Like dismissFlowIcon, it only logs for an unknown unit and keeps the map entry.
    public static void hideFlowIcon(String unitId) {
        RXFlowIconAd ad = flowIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK flowicon has not been loaded, please load first");
            return;
        }
        ad.hide();
    }

    public static Map getInterstitialAds() {
        return interstitialAds;
    }

    /**
     * 初始化 SDK
     *
     * @param appId        App Key
     * @param initListener 初始化监听回调
     */
    public static void init(String appId, RXBridgeInitListener initListener) {
        // Turns SDK errors into a plain message string. A null error yields the fixed fallback
        // text instead of a NullPointerException. initListener is called without a null check, so
        // it must be non-null.
        RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitFailure(RXError error) {
                String errorMsg = "init fail, no error msg";
                if (error != null) {
                    errorMsg = error.getMsg();
                }
                Log.i(LOG_TAG, "RXSDK init fail, error " + errorMsg);
                initListener.onSDKInitFailure(errorMsg);
            }

            @Override
            public void onSDKInitSuccess() {
                Log.i(LOG_TAG, "RXSDK init success");
                initListener.onSDKInitSuccess();
            }
        });

    }


    // Returns false both when nothing was loaded and when the entry was removed after a show or a
    // show failure. Otherwise the stored ad's own isReady decides.
    public static boolean isInterstitialReady(String unitId) {
        RXInterstitialAd ad = interstitialAds.get(unitId);
        if (ad == null) {
            return false;
        }
        return ad.isReady();
    }

    public static boolean isRewardVideoReady(String unitId) {
        RXRewardVideoAd rewardVideoAd = rewardVideoAds.get(unitId);
        if (rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isReady();
    }

    // Splash entries are never removed in this class, so once a load has succeeded this reflects
    // only the stored ad's own readiness.
    public static boolean isSplashReady(String unitId) {
        RXSplashAd splashAd = splashAds.get(unitId);
        if (splashAd == null) {
            return false;
        }
        return splashAd.isReady();
    }


    public static Map getNativeIconAds() {
        return nativeIconAds;
    }

    // Uses the Unity player's current activity first, and falls back to RContext's activity when
    // that is null or when reading it throws. Catching Error as well as Exception lets the
    // fallback also run if the Unity class cannot be used at run time. May return null, and every
    // caller checks for that before touching views.
    private static Activity findTargetActivity() {
        Activity currentActivity = null;
        try {
            currentActivity = UnityPlayer.currentActivity;
            if (null == currentActivity) {
                currentActivity = RContext.getInstance().getActivity();
            }
        } catch (Exception e) {
            if (null == currentActivity) {
                currentActivity = RContext.getInstance().getActivity();
            }
        } catch (Error error) {
            if (null == currentActivity) {
                currentActivity = RContext.getInstance().getActivity();
            }
        }
        return currentActivity;
    }


    // Empties the container first and then removes it from its parent, so it can be attached to a
    // new root view later. A container with no parent is only emptied. It must run on the main
    // thread with a non-null container, which destroyNative ensures.
    private static void detachNativeContainer() {
        nativeContainer.removeAllViews();
        ViewGroup parent = (ViewGroup) nativeContainer.getParent();
        if (parent != null) {
            parent.removeView(nativeContainer);
        }
    }

    // Reads the listener before the load starts. Success stores the ad so the show and hide
    // methods can find it. Failure stores nothing and leaves any earlier ad for the unit in place.
    public static void loadFlowIcon(String unitId) {
        RXBridgeFlowIconListener flowIconAdListener = flowIconListeners.get(unitId);
        getSdkAd().loadFlowIcon(unitId, new RXSdkAd.RXFlowIconAdListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, RXFlowIconAd rxFlowIconAd) {
                Log.i(LOG_TAG, "RXSDK flowicon load success");
                // put replaces any earlier flow icon ad for the same unit id.
                RXSDKBridge.getFlowIconAds().put(unitId, rxFlowIconAd);
                if (flowIconAdListener != null) {
                    flowIconAdListener.success(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK flowicon load fail, error " + rxError);
                if (flowIconAdListener != null) {
                    flowIconAdListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }
        });
    }

    /**
     * 加载插屏广告
     *
     * @param unitId 广告位 id
     */
    public static void loadInterstitial(String unitId) {
        // Only success stores the ad. A failed load keeps whatever earlier interstitial is still
        // in the map for this unit.
        RXBridgeInterstitialListener interstitialListener = interstitialListeners.get(unitId);
        getSdkAd().loadInterstitial(unitId, 0.0, new RXSdkAd.RXInterstitialAdListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, RXInterstitialAd rxInterstitialAd) {
                Log.i(LOG_TAG, "RXSDK interstitial load success");
                RXSDKBridge.getInterstitialAds().put(unitId, rxInterstitialAd);
                if (interstitialListener != null) {
                    interstitialListener.success(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK interstitial load fail, error " + rxError);
                if (interstitialListener != null) {
                    interstitialListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }
        });
    }


    public static void loadNativeIcon(String unitId) {
        // Same pattern as the other loads. The stored icon ad is what getNativeIconResource,
        // onNativeIconImpression and callNativeIconClick later look up.
        RXBridgeNativeIconListener nativeIconListener = nativeIconListeners.get(unitId);
        getSdkAd().loadNativeIcon(unitId, new RXSdkAd.RXNativeIconAdListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, RXNativeIconAd rxNativeIconAd) {
                Log.i(LOG_TAG, "RXSDK native icon on load success");
                RXSDKBridge.getNativeIconAds().put(unitId, rxNativeIconAd);
                if (nativeIconListener != null) {
                    nativeIconListener.success(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK native icon on load fail, error: " + rxError);
                if (nativeIconListener != null) {
                    nativeIconListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }
        });
    }

    /**
     * 加载激励视频广告
     *
     * @param unitId 广告位 id
     */
    public static void loadRewardVideo(String unitId) {
        // A successful load replaces the stored ad for the unit. showRewardVideo later removes it
        // once shown, so every show needs its own load.
        RXBridgeRewardVideoListener rewardVideoAdListener = rewardVideoListeners.get(unitId);
        getSdkAd().loadRewardVideo(unitId, 0.0, new RXSdkAd.RXRewardVideoAdListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, RXRewardVideoAd rxRewardVideoAd) {
                Log.i(LOG_TAG, "RXSDK reward video load success");
                RXSDKBridge.getRewardVideoAds().put(unitId, rxRewardVideoAd);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.success(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK reward video load fail, error " + rxError);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }
        });
    }

    /**
     * 加载开屏广告
     *
     * @param unitId  广告位 id
     * @param timeout 加载超时时长
     */
    public static void loadSplash(String unitId, int timeout) {
        // The timeout value is passed to the SDK unchanged. Of the three outcomes only success
        // stores the ad, so a timeout or failure leaves isSplashReady false for a unit that was
        // never loaded before.
        RXBridgeSplashListener splashAdListener = splashListeners.get(unitId);
        getSdkAd().loadSplash(unitId, timeout, 0.0, new RXSdkAd.RXSplashAdListener() {
            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK splash load fail, error " + rxError);
                if (splashAdListener != null) {
                    splashAdListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }

            @Override
            public void success(RXAdInfo rxAdInfo, RXSplashAd rxSplashAd) {
                Log.i(LOG_TAG, "RXSDK splash load success");
                RXSDKBridge.getSplashAds().put(unitId, rxSplashAd);
                if (splashAdListener != null) {
                    splashAdListener.success(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void timeout(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK splash load timeout");
                if (splashAdListener != null) {
                    splashAdListener.timeout(rxAdInfo.getAdInfoString());
                }
            }
        });
    }


    // Posted by refreshBanner so the previous banner view leaves before the reloaded one is added
    // in onRenderSuccess.
    private static void removeBannerContainerViews() {
        bannerContainer.removeAllViews();
    }

    // synchronized so that concurrent first calls from different load methods create only one
    // instance.
    private static synchronized RXSdkAd getSdkAd() {
        if (sdkAd == null) {
            sdkAd = RXSDK.INSTANCE.createRXSdkAd();
        }
        return sdkAd;
    }

    // Forwards an impression to the loaded icon ad for the unit. It only logs when nothing is
    // loaded.
    public static void onNativeIconImpression(String unitId) {
        RXNativeIconAd ad = nativeIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK native icon is not ready, please load first");
            return;
        }
        ad.onImpression();
    }


    // Replaces any earlier listener for the unit. Only load or show calls made after this one see
    // the new listener.
    public static void setRXBannerListener(String unitId, RXBridgeBannerListener l) {
        bannerListeners.put(unitId, l);
    }


    public static void setRXFlowIconListener(String unitId, RXBridgeFlowIconListener l) {
        flowIconListeners.put(unitId, l);
    }

    // Game listeners are read at show time for flow icon, native icon, interstitial and reward
    // video. For banner and native they are read when the load succeeds.
    public static void setRXGameListener(String unitId, RXGameListener l) {
        gameListeners.put(unitId, l);
    }


    public static void setRXInterstitialListener(String unitId, RXBridgeInterstitialListener l) {
        interstitialListeners.put(unitId, l);
    }

    public static void setRXNativeIconListener(String unitId, RXBridgeNativeIconListener l) {
        nativeIconListeners.put(unitId, l);
    }

    public static void setRXNativeListener(String unitId, RXBridgeNativeListener l) {
        nativeListeners.put(unitId, l);
    }


    public static void setRXRewardVideoListener(String unitId, RXBridgeRewardVideoListener l) {
        rewardVideoListeners.put(unitId, l);
    }

    public static void setRXSplashListener(String unitId, RXBridgeSplashListener l) {
        splashListeners.put(unitId, l);
    }


    /**
     * 显示 banner 广告
     *
     * @param unitId          广告位 id
     * @param isAlignBottom   位置靠屏幕底部：非 0 底部位置，0 顶部位置
     * @param width           宽
     * @param height          高
     * @param refreshInterval 刷新间隔
     */
    public static void showBanner(String unitId, int isAlignBottom, int width, int height, long refreshInterval) {
        prepareBanner(isAlignBottom, width, height);
        // Only the first call builds the task, so later calls with a different unit id, size or
        // interval still refresh with the first call's values. The task must exist before
        // loadBannerAd, because the load failure path reschedules it.
        if (bannerRefreshTask == null) {
            bannerRefreshTask = () -> refreshBanner(unitId, isAlignBottom, width, height, refreshInterval);
        }
        loadBannerAd(unitId, refreshInterval);
    }


    // Builds a new FlowConfig on every show, with dragging on, the status bar flag as given and
    // forwarders that capture the listeners set now. Size is applied only when width and height
    // are both positive. For example, 0 by 200 leaves the SDK's default size. When no activity is
    // found, the config is still set on the ad but show is skipped.
    public static void showFlowIcon(String unitId, boolean statusBar, int width, int height) {
        RXFlowIconAd ad = flowIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK flowicon has not been loaded, please load first");
            return;
        }
        RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);
        FlowConfig.Builder configBuilder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(statusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onClick(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on click");
                        if (flowIconListener != null) {
                            flowIconListener.onClick(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }

                    @Override
                    public void onCreated(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created");
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on dismiss");
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on hide");
                        if (flowIconListener != null) {
                            flowIconListener.onHide(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on rewarded");
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show");
                        if (flowIconListener != null) {
                            flowIconListener.onShow(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show fail, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameShow(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onGameStart(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(rxAdInfo);
                        }
                    }
                });
        if (width > 0 && height > 0) {
            configBuilder.setSize(width, height);
        }
        ad.setFlowConfig(configBuilder.build());
        Activity currentActivity = findTargetActivity();
        if (currentActivity == null) {
            Log.i(LOG_TAG, "RXSDK flowicon on load error: find no target activity");
            return;
        }
        ad.show(currentActivity);

    }

    // Behaves like showFlowIcon but also applies an absolute position.
    public static void showFlowIconWithLocation(String unitId, boolean statusBar, int width, int height, int marginRight, int marginTop) {
        RXFlowIconAd ad = flowIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK flowicon has not been loaded, please load first");
            return;
        }
        RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);
        FlowConfig.Builder configBuilder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(statusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onClick(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on click");
                        if (flowIconListener != null) {
                            flowIconListener.onClick(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }

                    @Override
                    public void onCreated(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created");
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on dismiss");
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on hide");
                        if (flowIconListener != null) {
                            flowIconListener.onHide(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on rewarded");
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show");
                        if (flowIconListener != null) {
                            flowIconListener.onShow(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show fail, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameShow(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onGameStart(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(rxAdInfo);
                        }
                    }
                });
        if (width > 0 && height > 0) {
            configBuilder.setSize(width, height);
        }
        // The location is applied when at least one margin is non-negative. Passing -1 for both
        // keeps the SDK default, while (-1, 40) still calls setLocation with -1 as the right
        // margin.
        if (marginRight >= 0 || marginTop >= 0) {
            configBuilder.setLocation(marginRight, marginTop);
        }
        ad.setFlowConfig(configBuilder.build());
        Activity currentActivity = findTargetActivity();
        if (currentActivity == null) {
            Log.i(LOG_TAG, "RXSDK flowicon on load error: find no target activity");
            return;
        }
        ad.show(currentActivity);
    }

    // Behaves like showFlowIcon but also applies a position given as percentages.
    public static void showFlowIconWithPercentLocation(String unitId, boolean statusBar, int width, int height, int percentMarginRight, int percentMarginTop) {
        RXFlowIconAd ad = flowIconAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK flowicon has not been loaded, please load first");
            return;
        }
        RXBridgeFlowIconListener flowIconListener = flowIconListeners.get(unitId);
        final RXGameListener gameListener = gameListeners.get(unitId);
        FlowConfig.Builder configBuilder = new FlowConfig.Builder()
                .setDragEnable(true)
                .setImmersionStatusBar(statusBar)
                .setFlowEventListener(new RXFlowIconEventListener() {
                    @Override
                    public void onClick(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on click");
                        if (flowIconListener != null) {
                            flowIconListener.onClick(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onCreateError(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onCreateError(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }

                    @Override
                    public void onCreated(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on created");
                        if (flowIconListener != null) {
                            flowIconListener.onCreated(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onDismiss(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on dismiss");
                        if (flowIconListener != null) {
                            flowIconListener.onDismiss(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onHide(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on hide");
                        if (flowIconListener != null) {
                            flowIconListener.onHide(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRewarded(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on rewarded");
                        if (flowIconListener != null) {
                            flowIconListener.onRewarded(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShow(RXAdInfo rxAdInfo) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show");
                        if (flowIconListener != null) {
                            flowIconListener.onShow(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onShowFailure(RXAdInfo rxAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK flowicon on show fail, error: " + rxError.getMsg());
                        if (flowIconListener != null) {
                            flowIconListener.onShowFailure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }
                })
                .setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameShow(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onGameStart(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(rxAdInfo);
                        }
                    }
                });
        if (width > 0 && height > 0) {
            configBuilder.setSize(width, height);
        }
        // Both percentages must be within 0 to 100 inclusive. For example, (50, 20) is applied,
        // while (50, 101) or (-1, 20) keeps the default.
        if (percentMarginRight >= 0 && percentMarginRight <= 100 && percentMarginTop >= 0 && percentMarginTop <= 100) {
            configBuilder.setPercentLocation(percentMarginRight, percentMarginTop);
        }
        ad.setFlowConfig(configBuilder.build());
        Activity currentActivity = findTargetActivity();
        if (currentActivity == null) {
            Log.i(LOG_TAG, "RXSDK flowicon on load error: find no target activity");
            return;
        }
        ad.show(currentActivity);
    }

    /**
     * 显示插屏广告
     *
     * @param unitId 广告位 id
     */
    public static void showInterstitial(String unitId) {
        // Forwarders are attached before the readiness check, so the listeners are replaced even
        // when the ad turns out not to be ready. A missing entry only logs, because the ad was
        // never loaded or was already used.
        RXInterstitialAd ad = interstitialAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK interstitial has not been loaded, please load first!");
            return;
        }
        RXBridgeInterstitialListener interstitialListener = interstitialListeners.get(unitId);
        ad.setInterstitialEventListener(new RXInterstitialEventListener() {
            @Override
            public void onAdClick(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK interstitial on ad click");
                if (interstitialListener != null) {
                    interstitialListener.onAdClick(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdClose(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK interstitial on ad close");
                if (interstitialListener != null) {
                    interstitialListener.onAdClose(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdShow(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK interstitial on ad show");
                if (interstitialListener != null) {
                    interstitialListener.onAdShow(rxAdInfo.getAdInfoString());
                }
                // Removing the entry on show means a later showInterstitial logs the not-loaded
                // message instead of showing this ad again. loadInterstitial must run before each
                // new show.
                RXSDKBridge.getInterstitialAds().remove(unitId);
            }

            @Override
            public void onAdShowFail(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK interstitial on ad show fail, error " + rxError);
                if (interstitialListener != null) {
                    interstitialListener.onAdShowFail(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
                RXSDKBridge.getInterstitialAds().remove(unitId);
            }
        });
        final RXGameListener gameListener = gameListeners.get(unitId);
        ad.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameShow(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(rxAdInfo);
                }
            }

            @Override
            public void onGameStart(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(rxAdInfo);
                }
            }
        });
        // An ad that is not ready stays in the map, so isInterstitialReady can be polled and show
        // tried again without a new load.
        if (ad.isReady()) {
            ad.show();
        } else {
            Log.i(LOG_TAG, "RXSDK interstitial is not ready, please try to load again!");
        }

    }

    // Loads, places and renders in one call with a new RXSdkAd, unlike the formats that load first
    // and show later, and stores nothing in the ad maps. On success, prepareNative posts the
    // container attach, the listeners are wired, success is reported, then render is posted behind
    // the attach, and onRenderSuccess finally adds the rendered view into the container.
    public static void showNative(String unitId, int width, int height, int offsetX, int offsetY) {
        RXBridgeNativeListener nativeListener = nativeListeners.get(unitId);
        RXSDK.INSTANCE.createRXSdkAd().loadNative(RContext.getInstance().getContext(), unitId, 1, 0.0, new RXSdkAd.RXNativeAdListener() {
            @Override
            public void success(RXAdInfo rxAdInfo, List<? extends RXNativeAd> list) {
                Log.i(LOG_TAG, "RXSDK native on load success");
                // Runs inside the load callback, so the container is rebuilt at the requested
                // rectangle for each native ad. Its destroyNative step clears any view left from
                // the previous native ad.
                RXSDKBridge.prepareNative(width, height, offsetX, offsetY);
                // Only the first ad of the returned list is used.
                RXNativeAd ad = list.get(0);
                ad.setRXNativeListener(new RXNativeEventListener() {
                    // Fills the container with the rendered view. It must run on the UI thread.
                    private void addNativeView(View view) {
                        RXSDKBridge.getNativeContainer().addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    }

                    // Skips the add when no container exists yet. Otherwise the add is posted
                    // through the container, which defers it to the UI thread.
                    private void postAddNativeView(View view) {
                        if (RXSDKBridge.getNativeContainer() != null) {
                            Log.i(LOG_TAG, "RXSDK native on add view");
                            RXSDKBridge.getNativeContainer().post(() -> addNativeView(view));
                        }

                    }

                    // The event callbacks report the ad info delivered with the load result.
                    @Override
                    public void onAdClick(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK native on click");
                        if (nativeListener != null) {
                            nativeListener.onAdClick(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onAdClose(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK native on close");
                        // Closing the native ad queues the container's detach before the listener
                        // hears about the close.
                        RXSDKBridge.destroyNative();
                        if (nativeListener != null) {
                            nativeListener.onAdClose(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onAdShow(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK native on show");
                        if (nativeListener != null) {
                            nativeListener.onAdShow(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRenderFail(RXAdInfo eventAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK native on render fail");
                        // A render failure also clears and detaches the container, so no empty box
                        // stays over the game.
                        RXSDKBridge.destroyNative();
                        if (nativeListener != null) {
                            nativeListener.onRenderFail(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        Log.i(LOG_TAG, "RXSDK native on render success");
                        // The add goes through the main handler and then the container's queue, so
                        // it runs after the container attach that prepareNative posted earlier.
                        mainHandler.post(() -> postAddNativeView(view));
                        if (nativeListener != null) {
                            nativeListener.onRenderSuccess();
                        }
                    }
                });
                final RXGameListener gameListener = (RXGameListener) RXSDKBridge.getGameListeners().get(unitId);
                ad.setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameShow(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onGameStart(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(rxAdInfo);
                        }
                    }
                });
                if (nativeListener != null) {
                    nativeListener.success(rxAdInfo.getAdInfoString());
                }
                // Render is posted to the main queue after the container attach from
                // prepareNative. When an activity was found, the container is therefore in place
                // before rendering starts.
                mainHandler.post(() -> renderNativeAd(ad));
            }

            @Override
            public void failure(RXAdInfo rxAdInfo, List<RXError> list) {
                Log.i(LOG_TAG, "RXSDK native on load fail");
                if (nativeListener != null) {
                    String failMsg = "";
                    // An empty error list reports an empty message instead of reading a missing
                    // element.
                    if (list.size() > 0) {
                        failMsg = list.get(0).getMsg();
                    }
                    nativeListener.failure(rxAdInfo.getAdInfoString(), failMsg);
                }
            }

            private static void renderNativeAd(RXNativeAd ad) {
                ad.render();
            }
        });
    }

    /**
     * 启动视频广告
     *
     * @param unitId 广告位 id
     */
    public static void showRewardVideo(String unitId) {
        // Wires the event and game forwarders and then shows the ad if it is ready. The entry is
        // removed on show or show failure but not on reward or close. onRewarded and onAdClose
        // therefore still reach the listener captured here after the ad has left the map.
        RXRewardVideoAd ad = rewardVideoAds.get(unitId);
        if (ad == null) {
            Log.i(LOG_TAG, "RXSDK reward video has not been loaded, please load first!");
            return;
        }
        RXBridgeRewardVideoListener rewardVideoListener = rewardVideoListeners.get(unitId);
        ad.setRewardVideoEventListener(new RXRewardVideoEventListener() {
            @Override
            public void onAdClick(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK reward video on ad click");
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClick(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdClose(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK reward video on ad close");
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdClose(rxAdInfo.getAdInfoString());
                }
            }

            @Override
            public void onAdShow(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK reward video on ad show");
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdShow(rxAdInfo.getAdInfoString());
                }
                RXSDKBridge.getRewardVideoAds().remove(unitId);
            }

            @Override
            public void onAdShowFail(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK reward video on ad show fail, error " + rxError);
                if (rewardVideoListener != null) {
                    rewardVideoListener.onAdShowFail(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
                RXSDKBridge.getRewardVideoAds().remove(unitId);
            }

            @Override
            public void onRewarded(RXAdInfo rxAdInfo) {
                Log.i(LOG_TAG, "RXSDK reward video on reward");
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewarded(rxAdInfo.getAdInfoString());
                }
            }
        });

        final RXGameListener gameListener = gameListeners.get(unitId);
        ad.setRXGameListener(new RXGameListener() {
            @Override
            public void onGameShow(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameShow(rxAdInfo);
                }
            }

            @Override
            public void onGameStart(RXAdInfo rxAdInfo) {
                if (gameListener != null) {
                    gameListener.onGameStart(rxAdInfo);
                }
            }
        });

        // A reward video that is not ready stays in the map, so isRewardVideoReady can be polled
        // and show tried again.
        if (ad.isReady()) {
            ad.show();
        } else {
            Log.i(LOG_TAG, "RXSDK reward video is not ready, please try to load again!");
        }

    }

    // Uses RContext's activity directly rather than findTargetActivity, and does nothing when it
    // is null. The unit id travels as the unit_id extra. The started activity can reach the stored
    // ad and listener through getSplashAd and getSplashListener.
    public static void showSplash(String unitId) {
        Activity target = RContext.getInstance().getActivity();
        if (target != null) {
            Intent intent = new Intent(target, RXSplashBridgeActivity.class);
            intent.putExtra("unit_id", unitId);
            target.startActivity(intent);
        }
    }

    public static void prepareNative(int width, int height, int offsetX, int offsetY) {
        createNativeContainer(width, height, offsetX, offsetY);
    }

    public static RXBridgeSplashListener getSplashListener(String unitId) {
        return splashListeners.get(unitId);
    }

    public static RXSplashAd getSplashAd(String unitId) {
        return splashAds.get(unitId);
    }

    // First queues the detach of the old container, then the attach at the new spot. Both go
    // through mainHandler, so they run in that order. The FrameLayout is created once with
    // RContext's context and reused after that. When no activity is found it returns without
    // attaching, but the detach is still queued.
    private static void createNativeContainer(int width, int height, int offsetX, int offsetY) {
        destroyNative();
        Activity currentActivity = findTargetActivity();
        if (currentActivity == null) {
            Log.i(LOG_TAG, "RXSDK native on load error: find no target activity");
            return;
        }
        if (nativeContainer == null) {
            nativeContainer = new FrameLayout(RContext.getInstance().getContext());
        }
        mainHandler.post(() -> addNativeContainer(currentActivity, offsetX, offsetY, width, height));
    }

    // Does nothing until the banner container exists. Otherwise it queues removal of the old view
    // and runs showBanner again. That starts a new load whose onAdShow reschedules this task, so
    // each show leads to one reload after refreshInterval milliseconds. For example, 30000 reloads
    // about 30 seconds after each show.
    private static void refreshBanner(String unitId, int isAlignBottom, int width, int height, long refreshInterval) {
        if (bannerContainer != null) {
            mainHandler.post(RXSDKBridge::removeBannerContainerViews);
            showBanner(unitId, isAlignBottom, width, height, refreshInterval);
        }
    }

    // Every load uses a new RXSdkAd and the listener registered now. No map holds the banner: the
    // object lives only in these callbacks and in the view it renders.
    private static void loadBannerAd(String unitId, long refreshInterval) {
        RXBridgeBannerListener bannerListener = bannerListeners.get(unitId);
        RXSDK.INSTANCE.createRXSdkAd().loadBanner(RContext.getInstance().getContext(), unitId, 0.0, new RXSdkAd.RXBannerAdListener() {
            @Override
            public void failure(RXAdInfo rxAdInfo, RXError rxError) {
                Log.i(LOG_TAG, "RXSDK banner on load error " + rxError);
                // Retries by re-running the shared refresh task after refreshInterval
                // milliseconds. Handler.postDelayed with a null task throws, so this relies on
                // showBanner having set bannerRefreshTask before loadBannerAd runs. A missing
                // banner module fails every try, so that failure ends the loop.
                if (!RXError.ERROR_CODE_MISSING_AD_LIBRARY.equals(rxError.getCode())) {
                    RXSDKBridge.getMainHandler().removeCallbacks(RXSDKBridge.getBannerRefreshTask());
                    RXSDKBridge.getMainHandler().postDelayed(RXSDKBridge.getBannerRefreshTask(), refreshInterval);
                }
                if (bannerListener != null) {
                    bannerListener.failure(rxAdInfo.getAdInfoString(), rxError.getMsg());
                }
            }

            @Override
            public void success(RXAdInfo rxAdInfo, RXBannerAd rxBannerAd) {
                Log.i(LOG_TAG, "RXSDK banner on load success");
                rxBannerAd.setRXBannerListener(new RXBannerEventListener() {
                    // The event callbacks report the ad info delivered with the load result.
                    @Override
                    public void onAdClick(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK banner on ad click");
                        if (bannerListener != null) {
                            bannerListener.onAdClick(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onAdClose(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK banner on ad close");
                        // Closing cancels any pending run of the shared refresh task, including a
                        // failure retry, which stops the cycle until showBanner is called again.
                        RXSDKBridge.getMainHandler().removeCallbacks(RXSDKBridge.getBannerRefreshTask());
                        if (bannerListener != null) {
                            bannerListener.onAdClose(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onAdShow(RXAdInfo eventAdInfo) {
                        Log.i(LOG_TAG, "RXSDK banner on ad show");
                        // Each show restarts the countdown. The pending run is removed first, so
                        // only one refresh stays queued.
                        RXSDKBridge.getMainHandler().removeCallbacks(RXSDKBridge.getBannerRefreshTask());
                        RXSDKBridge.getMainHandler().postDelayed(RXSDKBridge.getBannerRefreshTask(), refreshInterval);
                        if (bannerListener != null) {
                            bannerListener.onAdShow(rxAdInfo.getAdInfoString());
                        }
                    }

                    @Override
                    public void onRenderFail(RXAdInfo eventAdInfo, RXError rxError) {
                        Log.i(LOG_TAG, "RXSDK banner on render fail, error: " + rxError.getMsg());
                        // A render failure retries on the same timer as a load failure, with no
                        // limit on the number of tries.
                        RXSDKBridge.getMainHandler().removeCallbacks(RXSDKBridge.getBannerRefreshTask());
                        RXSDKBridge.getMainHandler().postDelayed(RXSDKBridge.getBannerRefreshTask(), refreshInterval);
                        if (bannerListener != null) {
                            bannerListener.onRenderFail(rxAdInfo.getAdInfoString(), rxError.getMsg());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        Log.i(LOG_TAG, "RXSDK banner on render success");
                        // Added without layout params, so the view gets FrameLayout's default
                        // params. It is skipped when the container has not been created yet.
                        if (RXSDKBridge.getBannerContainer() != null) {
                            RXSDKBridge.getBannerContainer().addView(view);
                        }
                        if (bannerListener != null) {
                            bannerListener.onRenderSuccess();
                        }
                    }
                });
                final RXGameListener gameListener = (RXGameListener) RXSDKBridge.getGameListeners().get(unitId);
                rxBannerAd.setRXGameListener(new RXGameListener() {
                    @Override
                    public void onGameShow(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameShow(rxAdInfo);
                        }
                    }

                    @Override
                    public void onGameStart(RXAdInfo rxAdInfo) {
                        if (gameListener != null) {
                            gameListener.onGameStart(rxAdInfo);
                        }
                    }
                });
                if (bannerListener != null) {
                    bannerListener.success(rxAdInfo.getAdInfoString());
                }
                // Rendering is posted to the main queue behind the container attach that
                // prepareBanner posted earlier for the first banner.
                RXSDKBridge.getMainHandler().post(() -> renderBannerAd(rxBannerAd));
            }

            private static void renderBannerAd(RXBannerAd ad) {
                ad.render();
            }
        });
    }

    // Uses the first child of the content view as the root and centers the container horizontally.
    // Example: a root of 1080 by 1920 and a 320 by 50 banner give x = (1080 - 320) / 2 = 380.0.
    // With isAlignBottom nonzero, y = 1920 - 50 = 1870; with 0, y stays 0. The width and height
    // also become the container's layout size.
    private static void addBannerContainer(Activity currentActivity, int width, int height, int isAlignBottom) {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        bannerContainer = new FrameLayout(RContext.getInstance().getContext());
        float currentY = 0.0f;
        float offsetY = rootView.getHeight() - height;
        float offsetX = (rootView.getWidth() - width) / 2.0f;
        if (isAlignBottom != 0) {
            currentY = offsetY;
        }
        bannerContainer.setX(offsetX);
        bannerContainer.setY(currentY);
        rootView.addView(bannerContainer, new ViewGroup.LayoutParams(width, height));
    }

    // Unlike the banner, the offsets are used as absolute coordinates in the root view, not
    // computed from its size. For example, offset (100, 200) with size 600 by 400 covers x from
    // 100 to 700 and y from 200 to 600.
    private static void addNativeContainer(Activity currentActivity, int offsetX, int offsetY, int width, int height) {
        ViewGroup rootView = (ViewGroup) ((ViewGroup) currentActivity.findViewById(android.R.id.content)).getChildAt(0);
        nativeContainer.setX(offsetX);
        nativeContainer.setY(offsetY);
        rootView.addView(nativeContainer, new ViewGroup.LayoutParams(width, height));
    }

    // Creates the container only while bannerContainer is null, so later calls ignore their size
    // and alignment. The creation is posted to the main thread, and when no activity is found
    // nothing is posted.
    private static void prepareBanner(int isAlignBottom, int width, int height) {
        if (bannerContainer != null) {
            // 已经存在 banner 视图, 不需要再创建
            return;
        }
        Activity currentActivity = findTargetActivity();
        if (currentActivity == null) {
            Log.i(LOG_TAG, "RXSDK banner on load error: find no target activity");
            return;
        }
        mainHandler.post(() -> addBannerContainer(currentActivity, width, height, isAlignBottom));
    }

}

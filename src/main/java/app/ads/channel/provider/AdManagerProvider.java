/*
 * Adapts the AdProvider interface onto static AdManager calls. isReady maps an ad-type string to
 * one of AdManager's readiness checks, and each show method forwards the request and returns
 * AdManager's boolean result unchanged. Callbacks arriving on AdManager's listener types are
 * translated into the caller's AdListener through the four notify helpers, which skip a null
 * listener. The interstitial, full-screen video and reward video paths bridge load, show, click,
 * close and error events, while the banner path reports only shows.
 */
package app.ads.channel.provider;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.InterstitialAdLogger;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdProvider;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * AdProvider 实现，将广告类型和展示请求转交给 AdManager
 */
public class AdManagerProvider implements AdProvider {
    /**
     * The notify helpers are the only code that calls the caller's listener, so every show method
     * accepts a null AdListener; the ad still runs with no callbacks.
     */
    public final void notifyShow(AdListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public final void notifyLoaded(AdListener listener) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public final void notifyClose(AdListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public final void notifyClick(AdListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public boolean isReady(String adType) {
        // A switch on a String calls adType.hashCode(), so a null adType throws
        // NullPointerException instead of reaching default. Any other unmatched string, for
        // example "AD_TYPE_BANNER", returns false.
        switch (adType) {
            case "AD_TYPE_SPLASH":
                return AdManager.isSplashReady();
            case "AD_TYPE_INTERACTION":
                return AdManager.isAdAvailable();
            case "AD_TYPE_INTERACTION_VIDEO":
                return AdManager.isVideoReady();
            case "AD_TYPE_REWARD_VIDEO":
                return AdManager.isRewardReady();
            default:
                return false;
        }
    }

    @Override
    public boolean showSplash(Activity activity, ViewGroup container, AdListener listener) {
        return AdManager.showSplashAd(activity, container, listener);
    }

    @Override
    public boolean showBanner(Activity activity, ViewGroup container, int width, int height, AdListener listener) {
        // Only onAdShowed is overridden. It calls super first so InterstitialAdLogger's own
        // handling still runs, then forwards a show. Load, click and close from the native ad
        // never reach the caller's listener on this path.
        return AdManager.showNativeAdAuto(activity, container, new InterstitialAdLogger() {
            @Override
            public void onAdShowed(AdData load) {
                super.onAdShowed(load);
                notifyShow(listener);
            }
        });
    }

    @Override
    public boolean showInteraction(Activity activity, AdListener listener) {
        // Two listeners are passed: AdLoadListener carries load progress, and AdEventListener
        // carries the show, click, close and error events of the displayed ad.
        return AdManager.showInterstitial(activity, new AdLoadListener() {
            @Override
            public void onAdShown() {
                // The load listener's onAdShown is forwarded as a close, not a show. The show
                // notification comes only from the event listener's onAdShowed below.
                notifyClose(listener);
            }

            @Override
            public void onAdLoaded() {
                notifyLoaded(listener);
            }
        }, new AdEventListener() {
            @Override
            public void onAdShowed(AdData load) {
                notifyShow(listener);
            }

            @Override
            public void onAdClicked(AdData load) {
                notifyClick(listener);
            }

            @Override
            public void onAdClosed(AdData load) {
                notifyClose(listener);
            }

            // An error is reported as a close, so the caller's listener gets an ending callback
            // whether the ad finished normally or failed.
            @Override
            public void onAdError() {
                notifyClose(listener);
            }
        });
    }

    @Override
    public boolean showFullScreenVideo(Activity activity, AdListener listener) {
        // Same mapping as for interstitials: onAdShown, onAdClosed and onAdError all become a close.
        return AdManager.showInterstitialVideo(activity, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded(listener);
            }

            @Override
            public void onAdShown() {
                notifyClose(listener);
            }
        }, new AdEventListener() {
            @Override
            public void onAdClicked(AdData load) {
                notifyClick(listener);
            }

            @Override
            public void onAdShowed(AdData load) {
                notifyShow(listener);
            }

            @Override
            public void onAdClosed(AdData load) {
                notifyClose(listener);
            }

            @Override
            public void onAdError() {
                notifyClose(listener);
            }
        });
    }

    /**
     * Wired the same way as the interstitial and full-screen video paths. Among the overridden
     * callbacks, none passes a reward on, so the caller learns only of load, show, click and
     * close.
     */
    @Override
    public boolean showRewardVideo(Activity activity, AdListener listener) {
        return AdManager.showRewardVideo(activity, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded(listener);
            }

            @Override
            public void onAdShown() {
                // As on the other paths, the load listener's onAdShown is turned into a close.
                notifyClose(listener);
            }
        }, new AdEventListener() {
            @Override
            public void onAdClicked(AdData load) {
                notifyClick(listener);
            }

            @Override
            public void onAdShowed(AdData load) {
                notifyShow(listener);
            }

            @Override
            public void onAdClosed(AdData load) {
                notifyClose(listener);
            }

            @Override
            public void onAdError() {
                notifyClose(listener);
            }
        });
    }


}

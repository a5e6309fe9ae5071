/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.stub.PlaceholderAds;

import java.util.List;
import java.util.Map;

/**
 * Filled ads are kept per placement; a show puts the placeholder in the container. The close
 * control (the skip button) dismisses it, and so does the end of its 5 s countdown.
 */
public class ATSplashAd {
    private static final String FORMAT = "splash";
    private static final long COUNTDOWN_MS = 5000;
    private final String placementId;
    private final ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, String tag) {
        this(context, placementId, listener);
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout, String tag) {
        this(context, placementId, listener);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        PlaceholderAds.load(FORMAT, placementId, new PlaceholderAds.LoadResult() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onAdLoaded(false);
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!PlaceholderAds.take(FORMAT, placementId)) {
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId);
        final boolean[] dismissed = new boolean[1];
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (dismissed[0]) {
                    return;
                }
                dismissed[0] = true;
                container.removeAllViews();
                if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        };
        container.addView(PlaceholderAds.createAdView(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClick(info);
            }
        }, dismiss), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PlaceholderAds.postDelayed(dismiss, COUNTDOWN_MS);
        PlaceholderAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow(info);
            }
        });
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo) {
        show(activity, container);
    }

    public ATAdStatusInfo checkAdStatus() {
        return PlaceholderAds.status(FORMAT, placementId);
    }

    public boolean isAdReady() {
        return PlaceholderAds.isReady(FORMAT, placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return PlaceholderAds.caches(FORMAT, placementId);
    }
}

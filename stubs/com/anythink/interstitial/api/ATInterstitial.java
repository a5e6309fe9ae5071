/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.stub.PlaceholderAds;

import java.util.List;

/** Filled ads are kept per placement; a show puts the placeholder over the activity. */
public class ATInterstitial {
    private static final String FORMAT = "interstitial";
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        PlaceholderAds.load(FORMAT, placementId, new PlaceholderAds.LoadResult() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public void load(Context context) {
        load();
    }

    public void show(Activity activity) {
        if (!PlaceholderAds.take(FORMAT, placementId)) {
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId);
        PlaceholderAds.showOver(activity, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdClicked(info);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdClose(info);
            }
        });
        PlaceholderAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialAdShow(info);
            }
        });
    }

    public void show(Activity activity, ATShowConfig showConfig) {
        show(activity);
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

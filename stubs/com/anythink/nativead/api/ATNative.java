/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.stub.PlaceholderAds;

import java.util.List;
import java.util.Map;

/** Filled ads are kept per placement; getNativeAd takes one out. */
public class ATNative {
    private static final String FORMAT = "native";
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void makeAdRequest() {
        PlaceholderAds.load(FORMAT, placementId, new PlaceholderAds.LoadResult() {
            @Override
            public void onLoaded() {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        return PlaceholderAds.take(FORMAT, placementId) ? new NativeAd(placementId) : null;
    }

    public NativeAd getNativeAd(String scenario) {
        return getNativeAd();
    }

    public ATAdStatusInfo checkAdStatus() {
        return PlaceholderAds.status(FORMAT, placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return PlaceholderAds.caches(FORMAT, placementId);
    }
}

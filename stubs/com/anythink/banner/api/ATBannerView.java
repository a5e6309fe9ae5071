/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.stub.PlaceholderAds;

import java.util.ArrayList;
import java.util.List;

/** A load fills this view with the placeholder ad, then reports loaded and shown. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = true;
        PlaceholderAds.load("banner", placementId, new PlaceholderAds.LoadResult() {
            @Override
            public void onLoaded() {
                loading = false;
                PlaceholderAds.take("banner", placementId);
                loaded = true;
                final ATAdInfo info = new ATAdInfo(placementId);
                removeAllViews();
                addView(PlaceholderAds.createAdView(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerClicked(info);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        removeAllViews();
                        loaded = false;
                        if (listener != null) listener.onBannerClose(info);
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (listener != null) {
                    listener.onBannerLoaded();
                    listener.onBannerShow(info);
                }
            }

            @Override
            public void onFailed(AdError error) {
                loading = false;
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, loaded);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (loaded) {
            list.add(new ATAdInfo(placementId));
        }
        return list;
    }
}

/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.stub.PlaceholderAds;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * One filled native ad. It is a template (express) ad: renderAdContainer puts the placeholder in
 * the ad view, prepare reports the impression; a tap is a click, the close control a dislike.
 * A custom network's ad (CustomNativeAd) binds itself in prepare and reports its own impression
 * and click.
 */
public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private CustomNativeAd customNativeAd;
    private ATNativeAdView adView;

    public NativeAd(String placementId) {
        this.adInfo = new ATAdInfo(placementId);
    }

    public NativeAd(String placementId, CustomNativeAd customNativeAd) {
        this(placementId);
        this.customNativeAd = customNativeAd;
        customNativeAd.setEventListener(new CustomNativeAd.EventListener() {
            @Override
            public void onAdImpressed() {
                if (eventListener != null) eventListener.onAdImpressed(adView, adInfo);
            }

            @Override
            public void onAdClicked() {
                if (eventListener != null) eventListener.onAdClicked(adView, adInfo);
            }
        });
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void renderAdContainer(final ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        adView = view;
        if (customNativeAd != null) {
            if (selfRenderView != null) view.addView(selfRenderView);
            return;
        }
        View content = selfRenderView != null ? selfRenderView : PlaceholderAds.createAdView(view.getContext(), new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) eventListener.onAdClicked(view, adInfo);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
            }
        });
        view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (customNativeAd != null) {
            adView = view;
            customNativeAd.prepare(view, prepareInfo);
            return;
        }
        PlaceholderAds.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
            }
        });
    }
}

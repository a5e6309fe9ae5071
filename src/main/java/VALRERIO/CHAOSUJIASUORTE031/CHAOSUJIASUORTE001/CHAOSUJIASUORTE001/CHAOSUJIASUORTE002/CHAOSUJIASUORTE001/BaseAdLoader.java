/*
 * Keeps the state shared by every ad loader type and routes both requests and events. load and
 * preload first check the placement id, then hand this loader to the AdListener request object,
 * which can call the notify methods back. Each notify method tells a static listener on AdSdk
 * first (flowIconAds for display events, nativeIconAds for load events), then this loader's own
 * listener, skipping any that is null. The ad, ready and loading fields are public, so the request
 * side can read and set them directly.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;
import android.text.TextUtils;

import app.ads.sdk.core.AdSdk;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * AdLoader 基类。
 */
public class BaseAdLoader implements AdLoader {

    public Context context;
    public AdListener request;
    public AdLoadListener loadListener;
    public AdEventListener displayListener;

    public AdData ad;
    public String adUnitId;
    public boolean ready;
    public boolean loading;

    /**
     * Only stores the arguments; request must be non-null before load or preload, since both
     * dereference it without a check.
     */
    public BaseAdLoader(Context context, AdListener request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public AdLoader setDisplayListener(AdEventListener aLoadListener) {
        this.displayListener = aLoadListener;
        return this;
    }

    /**
     * 加载广告
     */
    @Override
    public void load() {
        // TextUtils.isEmpty is true for both null and an empty string, so a missing placement id
        // is reported as a load failure and nothing reaches the request object.
        if (TextUtils.isEmpty(request.getPlacementId())) {
            AdLog.error("广告位Id为空");
            notifyLoadFailed();
            return;
        }

        // The flag is set before show2 so it already reads true while the request object handles
        // this loader.
        loading = true;
        request.show2(this);
    }

    /**
     * 设置加载回调
     */
    @Override
    public BaseAdLoader setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    /**
     * The global flow listener in AdSdk is told first, then this loader's own display listener.
     */
    public void notifyFailed() {
        if (AdSdk.flowIconAds != null) {
            AdSdk.flowIconAds.onAdError();
        }
        if (displayListener != null) {
            displayListener.onAdError();
        }
    }

    /**
     * Passes the current ad field, which is null until something assigns it.
     */
    public void notifyShown() {
        if (AdSdk.flowIconAds != null) {
            AdSdk.flowIconAds.onAdShowed(ad);
        }
        if (displayListener != null) {
            displayListener.onAdShowed(ad);
        }
    }

    /**
     * Load-side events go to AdSdk.nativeIconAds first, then to loadListener, each only when
     * non-null.
     */
    public void notifyLoadFailed() {
        if (AdSdk.nativeIconAds != null) {
            AdSdk.nativeIconAds.onAdShown();
        }
        if (loadListener != null) {
            loadListener.onAdShown();
        }
    }

    public void notifyLoaded() {
        if (AdSdk.nativeIconAds != null) {
            AdSdk.nativeIconAds.onAdLoaded();
        }
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    public void notifyClosed() {
        if (AdSdk.flowIconAds != null) {
            AdSdk.flowIconAds.onAdClosed(ad);
        }
        if (displayListener != null) {
            displayListener.onAdClosed(ad);
        }
    }

    public void notifyClicked() {
        if (AdSdk.flowIconAds != null) {
            AdSdk.flowIconAds.onAdClicked(ad);
        }
        if (displayListener != null) {
            displayListener.onAdClicked(ad);
        }
    }

    /**
     * Runs the same placement check as load, but clears the loading flag and hands this loader to
     * request.preload instead of show2.
     */
    public void requestLoad(int autoRefreshDelay) {
        if (TextUtils.isEmpty(request.getPlacementId())) {
            AdLog.error("广告位Id为空");
            notifyLoadFailed();
            return;
        }

        loading = false;
        request.preload(this);
    }

    @Override
    public void preload() {
        requestLoad(0);
    }
}

/*
 * Keeps a pool of TopOn native ads for display: an ATNative loader fetches ads, and fetched ads
 * are moved into a local list kept in descending eCPM order. Display and preload requests wait in
 * the base class's adQueue. On success the load listener drains that queue and shows ads for
 * requests that asked to be shown; on failure it retries the head request or moves on to the next
 * one. canShow takes the highest-eCPM ad, renders it into the request's container and routes
 * impression, click and close events to the base class notifications. atNative is shared by all
 * these paths, and createAd replaces it with a fresh loader.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.AdCacheBase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告缓存池适配<p>maxAdsNum-缓存最大长度
 */
public class TopOnNativeAdapter extends AdCacheBase<AdRequester> {

    /**
     * Created lazily by getAtNative or replaced by createAd; canShow and the load success path use
     * it directly, so one of those must have run first.
     */
    public ATNative atNative;
    /**
     * Ads already taken out of the loader, sorted best eCPM first; canShow consumes index 0 when
     * the list is non-empty.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();

    /**
     * @param initId  adUnitId
     */
    public TopOnNativeAdapter(Context activity, String initId) {
        super(activity, initId, "Topon-Native");
    }

    /**
     * Adds the ad and re-sorts the whole list so it stays ordered highest eCPM first; with eCPMs
     * 2.0 and 5.0 the list becomes [5.0, 2.0].
     */
    public final void cacheNativeAd(NativeAd nativeAd) {
        nativeAds.add(nativeAd);
        //排序
        Collections.sort(nativeAds, new Comparator<NativeAd>() {
            @Override
            public int compare(NativeAd nativeAd, NativeAd t1) {
                // If either ad has no info the pair counts as equal, and because Collections.sort
                // is stable such ads keep their insertion order relative to each other.
                if (nativeAd.getAdInfo() != null && t1.getAdInfo() != null) {
                    //倒序
                    double cipmDelta = nativeAd.getAdInfo().getEcpm() - t1.getAdInfo().getEcpm();
                    if (cipmDelta > 0) {
                        return -1;
                    } else if (cipmDelta < 0) {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }

    //广告加载回调
    public ATNativeNetworkListener networkListener = new ATNativeNetworkListener() {
        @Override
        public void onNativeAdLoaded() {
            // Only the most recently polled request that still has retries is remembered; earlier
            // ones polled in the same pass lose their retry.
            AdRequester retryReq = null;
            AdRequester req;
            //通知缓存
            while ((req = adQueue.peek()) != null) {
                // Every request that reaches the head is told about the load, whether or not it
                // will be shown.
                notifyLoaded(req, describeCache(req.context));
                if (req.showFlag) {   //直接展示
                    Context act = req.context;
                    // A request whose Activity is destroyed can't host the ad, so it is reported
                    // as a failed show and dequeued instead of rendered.
                    if (act instanceof Activity && ((Activity) act).isDestroyed()) {
                        notifyShowFailed(req);
                        if (req.retryCount > 0) {
                            retryReq = adQueue.poll();
                        } else { //出队不要重试
                            adQueue.poll();
                        }
                    } else {
                        //展示
                        if (canShow(req)) {
                            if (req.retryCount > 0) {
                                retryReq = adQueue.poll();
                            } else { //出队不要重试
                                adQueue.poll();
                            }
                        } else {  //展示失败,下次再试
                            // canShow has already started a new load when it returns false, so the
                            // request stays at the head and the next load callback resumes
                            // draining from it.
                            break;
                        }
                    }
                } else {   //出列
                    if (req.retryCount > 0) {
                        retryReq = adQueue.poll();
                    } else { //出队不要重试
                        adQueue.poll();
                    }
                }
            }

            if (retryReq == null) return;

            // Counts both SDK cache entries and ads held locally, so the request's limit covers
            // the whole pool.
            int cacheSize = getValidAdCaches(retryReq.context).size();
            retryReq.retryCount -= 1;
            // Example: retryCount 3 becomes 2; with adsLimit 2 and one cached ad it stays 2 and
            // loading continues, but with two cached ads it is forced to 0 and retrying stops.
            if (cacheSize >= retryReq.adsLimit) retryReq.retryCount = 0;

            if (retryReq.retryCount > 0) {  //重试加载
                AdLog.info(formatLog("Preload request retry, remain= " + retryReq.retryCount));
                // Moving the loaded ad into the local list keeps it available to canShow while the
                // loader makes the next preload.
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    cacheNativeAd(nativeAd);
                }
                // Requeued at the tail so a later success callback finds it again.
                adQueue.offer(retryReq);
                preload(retryReq);
            }

        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            AdLog.error(formatLog("广告加载失败-onNativeAdLoadFail: " + adError.getFullErrorInfo()));
            //加载失败
            AdRequester req = adQueue.peek();
            if (req != null) {
                // Example: retryCount 1 drops to 0, so the request is dequeued and reported as
                // failed rather than reloaded.
                req.retryCount -= 1;
                //retry
                if (req.retryCount > 0) {
                    AdLog.info(formatLog("Preload request retry, remain= " + req.retryCount));
                    loadAd2(req);
                    // Returns early so the same head request is reloaded and the queue does not
                    // advance.
                    return;
                }
                //出列
                adQueue.poll();
                notifyLoadFailed(req);
            }

            //下一个请求参数
            req = adQueue.peek();
            // Starts loading for the next waiting request, since after a failure nothing else
            // triggers a load for it.
            if (req != null) {
                AdLog.info(formatLog("Load next requester"));
                loadAd2(req);
            }
        }
    };

    /**
     * Builds the loader only once; the context matters only on that first call, and later calls
     * return the existing instance whatever context they get.
     */
    public final ATNative getAtNative(Context activityContext) {
        if (atNative == null) {
            atNative = new ATNative(activityContext, placementId, networkListener);
        }
        return atNative;
    }

    /**
     * Applies size and showFlag as local extras before requesting, so the request's dimensions go
     * with the ad request.
     */
    @Override
    public void loadAd2(AdRequester req) {
        setSize(req.width, req.height);
        Map<String, Object> localFlags = new HashMap<>();
        localFlags.put("showFlag", req.showFlag);
        if (req.width > 0) {
            localFlags.put("key_width", req.width);
            // A missing height falls back to -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT,
            // so the ad's height wraps its content.
            localFlags.put("key_height", req.height > 0 ? req.height : -2);
        }
        // Uses the adapter's own context when the request has none.
        getAtNative(req.context != null ? req.context : context).setLocalExtra(localFlags);
        //加载
        if (req.context != null) {
            getAtNative(req.context).makeAdRequest();
        }else {
            getAtNative(context).makeAdRequest();
        }
    }

    /**
     * The request is queued first; if it wants immediate display and an ad renders now it leaves
     * the queue, otherwise it stays queued for onNativeAdLoaded to serve.
     */
    @Override
    public void show2(AdRequester req) {
        adQueue.offer(req);

        //直接展示
        if (req.showFlag && canShow(req)) {
            adQueue.remove(req);
        }
    }

    @Override
    public boolean isLoading() {
        // Reflects only the SDK loader's state, not the local nativeAds list.
        return getAtNative(context).checkAdStatus().isLoading();
    }

    /**
     * 是否有可用缓存
     */
    @Override
    public boolean isReady() {
        // Also SDK state only; ads already moved into nativeAds are not counted here.
        boolean isReady = getAtNative(context).checkAdStatus().isReady();
        AdLog.info(formatLog("Ad isReady=" + isReady));
        return isReady;
    }

    /**
     * width/height设置生效
     */
    public TopOnNativeAdapter setSize(int widthDp, int heightDp) {
        // A width of 0 or less leaves the extras untouched; a width with no height gets -2 so the
        // height wraps content.
        if (widthDp > 0) {
            if (heightDp <= 0) {
                heightDp = -2;
            }
            //设置广告尺寸
            Map<String, Object> localFlags = new HashMap<>();
            localFlags.put("key_width", widthDp);
            localFlags.put("key_height", heightDp);

            AdLog.info(formatLog("Set Ad size=w_" + widthDp + ",h_" + heightDp));
            getAtNative(context).setLocalExtra(localFlags);
        }
        return this;
    }

    /**
     * Returns true once an ad is rendered into req.container and stored on req; returns false
     * after starting a new load when neither the loader nor the local list has an ad.
     */
    @Override
    public boolean canShow(AdRequester req) {
        String tag = describeCache(req.context);
        //获取缓存
        NativeAd nativeAd;
        //从多广告位获取
        if (TextUtils.isEmpty(req.adUnitId)) {
            // Without a unit id the loader's default ad is taken, otherwise the one for that unit.
            nativeAd = atNative.getNativeAd();
        } else {
            nativeAd = atNative.getNativeAd(req.adUnitId);
        }
        // Each fresh ad goes through the sorted list first, so a cached ad with higher eCPM is
        // shown ahead of it.
        if (nativeAd != null) {    //加入缓存列表排序
            cacheNativeAd(nativeAd);
        }

        if (nativeAds.size() > 0) {
            //移除待展示的缓存对象
            nativeAd = nativeAds.remove(0);
        }

        if (nativeAd != null) {
            ATNativeAdView atNativeAdView = new ATNativeAdView(req.context);
            // Clears whatever the container held so only this ad view is shown.
            req.container.removeAllViews();
            req.container.setVisibility(View.VISIBLE);
            req.container.addView(atNativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    //展示事件
                    fillAdRecord(req, entity);
                    notifyShowed(req);
                    // With bidding on, each impression tops the pool back up: if fewer than
                    // priority ads are cached, a new requester is created for the same adapter and
                    // size.
                    if (bidding) {  //竞价则展示成功后再次加载发起加载
                        Context reqContext = req.context;
                        // Activity context
                        if (reqContext == null || (reqContext instanceof Activity && ((Activity) reqContext).isDestroyed())) {
                            // Falls back to the adapter context when the request's context is
                            // missing or its Activity is destroyed, so the preload does not use a
                            // dead Activity.
                            reqContext = context;
                        }
                        int cacheSize = getValidAdCaches(reqContext).size();
                        if (cacheSize < priority) {
                            AdRequester nextRequester = new AdRequester(reqContext, req.adapter);
                            nextRequester.setSize(req.width, req.height);
                            AdLog.info(formatLog("Auto preload next：maxAdsNum=" + priority));
                            // A priority above 1 is passed to requestLoad; otherwise a single
                            // preload is made.
                            if (priority > 1) {
                                nextRequester.requestLoad(priority);
                            } else {
                                //自动预载一个
                                nextRequester.preload();
                            }
                        }

                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                    //点击事件
                    fillAdRecord(req, atAdInfo);
                    notifyClicked(req);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    AdLog.info(formatLog("onAdVideoStart"));
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    AdLog.info(formatLog("onAdVideoEnd"));
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    AdLog.info(formatLog("onAdVideoProgress=" + i));

                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                    AdLog.info(formatLog("onDeeplinkCallback"));
                }
            });

            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                    AdLog.info(formatLog("onAdCloseButtonClick"));
                    /** Removes ad content when a close button is clicked. */
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                        // The detached view is also emptied so its rendered content does not
                        // linger.
                        view.removeAllViews();
                    }
                    fillAdRecord(req, atAdInfo);
                    notifyClosed(req);
                }
            });
            AdLog.info(formatLog("Request ad to show：" + tag));

            ATNativePrepareInfo atNativePrepareInfo = null;

            // Express ads render themselves, so no prepare info is built; self-rendered ads get a
            // view from NativeAdRenderer, which receives atNativePrepareInfo.
            if (nativeAd.isNativeExpress()) {//TopOn模版广告
                //调用renderAdContainer和prepare完成广告渲染
                nativeAd.renderAdContainer(atNativeAdView, null);
            } else {
                atNativePrepareInfo = new ATNativePrepareInfo();
                nativeAd.renderAdContainer(atNativeAdView, new NativeAdRenderer(req.context, req).createRenderView(nativeAd.getAdMaterial(), atNativePrepareInfo));
            }

            // prepare runs for both kinds, with null info for express ads.
            nativeAd.prepare(atNativeAdView, atNativePrepareInfo);

            // Stored on the request so callers can reach the shown ad and its view later.
            req.nativeAd = nativeAd;
            req.adView = atNativeAdView;

            return true;
        }

        //加载
        AdLog.info(formatLog("Ad cache is empty,going to load"));
        // With no ad anywhere, a load is started so a later onNativeAdLoaded can serve queued
        // requests.
        loadAd2(req);
        return false;
    }

    /**
     * Each call builds a new ATNative for the given context, or the adapter's own when null,
     * replacing any existing one and attaching the base class's source status listener.
     */
    @Override
    public AdRequester createAd(Context context) {
        if (context == null) context = this.context;
        atNative = new ATNative(context, placementId, networkListener);
        atNative.setAdSourceStatusListener(sourceStatusListener);
        return new AdRequester(context, this);
    }

    /**
     * Merges the SDK's valid cache entries with the info of local ads, sorted highest eCPM first;
     * a null SDK result adds nothing, and local ads without info are skipped.
     */
    @Override
    public List<ATAdInfo> getValidAdCaches(Context context) {
        List<ATAdInfo> out = new ArrayList<>();
        if (getAtNative(context).checkValidAdCaches() != null) {
            out.addAll(getAtNative(context).checkValidAdCaches());
        }

        for (NativeAd ad : nativeAds) {
            if (ad != null && ad.getAdInfo() != null) {
                out.add(ad.getAdInfo());
            }
        }

        //排序
        Collections.sort(out, new Comparator<ATAdInfo>() {
            @Override
            public int compare(ATAdInfo atAdInfo, ATAdInfo t1) {
                //倒序
                double cipmDelta = atAdInfo.getEcpm() - t1.getEcpm();
                // Example: eCPMs 1.5 and 3.0 give a delta of -1.5, so the 3.0 entry sorts first.
                if (cipmDelta > 0) {
                    return -1;
                } else if (cipmDelta < 0) {
                    return 1;
                }
                return 0;
            }
        });

        return out;
    }
}

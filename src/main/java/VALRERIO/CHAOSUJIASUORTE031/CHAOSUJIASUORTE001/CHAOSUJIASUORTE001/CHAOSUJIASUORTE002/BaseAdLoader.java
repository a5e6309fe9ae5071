/*
 * Queues ad requests for one placement and moves them through loading and showing. preload and
 * show2 add a request to adQueue and call loadAd2 only when isLoading() is false, so later
 * requests wait. showNextReady walks the queue after a load, handleLoadFailure drops the head and
 * loads the next request, and onAdFinished clears the showing flag and tries the next one.
 * isShowing and lastShowTime let one ad display at a time, and showTimeout clears a show that
 * never finished. Each notify method logs through formatLog, then forwards to the request,
 * skipping a null one.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdLoader<K extends VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.BaseAdLoader> implements AdLoader<K>, AdListener<K> {
    public Context context;

    public boolean bidding = false;

    public int priority;

    public String placementId;

    public String tag;

    /**
     * Pending requests in arrival order; a concurrent queue, so offer, peek and poll need no
     * outside lock. handleLoadFailure treats the head as the request that failed.
     */
    public Queue<K> adQueue = new ConcurrentLinkedQueue<>();

    public long lastShowTime;

    /**
     * Set when an ad is marked as showing; cleared in onAdFinished or when show2 finds the last
     * show timed out.
     */
    public AtomicBoolean isShowing = new AtomicBoolean(false);//线程安全

    /**
     * Milliseconds, counted from lastShowTime, that show2 waits before it treats a still-set
     * isShowing as stale.
     */
    public long showTimeout = 5000;//设置显示广告超时时间

    /**
     * 设置是否比价
     */
    @Override
    public AdLoader setBidding(boolean b) {

        // Enabling bidding through this method always uses priority 1.
        return configure(b, 1);
    }

    /**
     * 设置比价参数，开启比价时同时设置优先级
     */
    public AdLoader configure(boolean b, int p) {
        this.bidding = b;
        if (b) {
            this.priority = p;
        }
        return this;
    }


    public BaseAdLoader(Context con, String placementId, String tag) {
        this.context = con;
        this.placementId = placementId;
        this.tag = tag;
        // With null replaced by an empty string, formatLog prints tag() rather than tag(null).
        if (placementId == null) {
            this.placementId = "";
        }
    }

    public void notifyLoadFailed(K adLoader) {
        AdLog.info(formatLog("onAdLoadFailed"));
        if (adLoader != null) {
            adLoader.notifyLoadFailed();
        }
    }

    public void notifyLoaded(K adLoader, String... params) {
        // Params are appended without separators, so "a" and "b" log as onAdLoaded：ab.
        StringBuilder logBuilder = new StringBuilder("onAdLoaded：");
        if (params != null) {
            for (String param : params) {
                logBuilder.append(param);
            }
        }
        AdLog.info(formatLog(logBuilder.toString()));
        if (adLoader != null) {
            adLoader.notifyLoaded();
        }
    }

    public void notifyShowed(K adLoader) {
        StringBuilder logBuilder = new StringBuilder("onAdShowed：");
        if (adLoader != null) {
            if (!TextUtils.isEmpty(adLoader.adUnitId)) {
                logBuilder.append("scenarioId=" + adLoader.adUnitId);
                logBuilder.append(" & ");
            }
            if (adLoader.ad != null) {
                logBuilder.append("ecpm=" + adLoader.ad.getPrice());
                logBuilder.append("");
            }
        }
        AdLog.info(formatLog(logBuilder.toString()));
        // With lastShowTime at 0, a later show2 that still sees isShowing set measures a huge
        // elapsed time, passes the timeout check and clears the flag instead of failing.
        lastShowTime = 0;
        if (adLoader != null){
            adLoader.notifyShown();
        }

    }

    public void notifyShowFailed(K adLoader) {
        AdLog.info(formatLog("onAdShowFailed"));
        if (adLoader != null){
            adLoader.notifyFailed();
        }
    }

    public void notifyClicked(K adLoader) {
        AdLog.info(formatLog("onAdClicked"));
        if (adLoader != null){
            adLoader.notifyClicked();
        }
    }

    public void notifyClosed(K adLoader) {
        AdLog.info(formatLog("onAdClosed"));
        if (adLoader != null){
            adLoader.notifyClosed();
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Callers set isShowing and lastShowTime only when canShow returns true for the request.
     */
    public abstract boolean canShow(K ad);
    public abstract void loadAd2(K ad);




    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }


    /**
     * 预加载，加入队列，当前没有在加载时开始加载
     */
    @Override
    public void preload(K ad) {
        adQueue.offer(ad);
        // Only a requester arriving while nothing loads starts a load; the others stay queued for
        // showNextReady or handleLoadFailure.
        if (!isLoading()) {
            AdLog.info(formatLog("Preload ad"));
            loadAd2(ad);
        } else {
            AdLog.info(formatLog("Last requester is preloading..."));
        }
    }

    /**
     * 广告显示，如果广告没有加载，则立即加载。
     */
    @Override
    public void show2(K ad) {
        if (isReady()) {
            if (isShowing.get()) {
                // Example: lastShowTime 10000 and now 14000 gives 4000 ≤ 5000, so the request
                // fails; at now 16000 the 6000 ms gap counts as a timeout and the show proceeds.
                if ((System.currentTimeMillis() - lastShowTime) <= showTimeout) {
                    AdLog.error(formatLog("Ad show failed, last ad is showing"));
                    notifyShowFailed(ad);
                    return;
                }
                isShowing.set(false);
                AdLog.error(formatLog("Last Ad show is timeout"));
            }
            // A ready request is never queued here. If ad.loading is false or canShow returns
            // false, nothing is marked as showing.
            notifyLoaded(ad);
            if (ad.loading && canShow(ad)) {
                isShowing.set(true);
                lastShowTime = System.currentTimeMillis();
            }
        } else {
            adQueue.offer(ad);
            if (!isLoading()) {
                AdLog.info(formatLog("Load ad"));
                loadAd2(ad);
            } else {
                AdLog.info(formatLog("Last requester is loading..."));
            }
        }
    }

    /**
     * 自定义日志打印格式
     */
    public String formatLog(String msg) {
        return tag + "(" + placementId + ") ===>> " + msg;
    }



    /**
     * 展示下一个已经加载好的广告
     */
    public void showNextReady(String... params) {
        K ad;
        // Each pass handles the head and polls it unless another ad is showing, so requests that
        // are not loading, belong to a destroyed Activity or fail canShow are dropped after their
        // notifications. The loop stops when one ad starts showing, when another is still showing,
        // or when the queue empties.
        while ((ad = adQueue.peek()) != null) {
            notifyLoaded(ad, params);
            if (ad.loading) {
                Context adContext = ad.context;
                // isDestroyed exists only on Activity; other Context types skip this check.
                if (adContext instanceof Activity && ((Activity) adContext).isDestroyed()) {
                    notifyShowFailed(ad);
                } else if (!isShowing.get()) {
                    if (canShow(ad)) {
                        isShowing.set(true);
                        lastShowTime = System.currentTimeMillis();
                        adQueue.poll();
                        break;
                    }
                } else {
                    break;
                }
            }
            adQueue.poll();
        }
    }


    /**
     * 处理加载失败，如果存在，则继续加载其它ad
     */
    public void handleLoadFailure() {
        // On an empty queue poll returns null and notifyLoadFailed only logs. Any next head gets
        // its own load.
        K ad = adQueue.poll();
        notifyLoadFailed(ad);
        ad = adQueue.peek();
        if (ad != null) {
            loadAd2(ad);
        }
    }

    /**
     * 广告关闭后，尝试展示队列中的下一个广告
     */
    public void onAdFinished(K ad) {
        notifyClosed(ad);
        // With the flag cleared, the next queued request may start, but only if ad.loading,
        // isReady() and canShow are all true; otherwise it stays queued.
        isShowing.set(false);
        ad = adQueue.peek();
        if (ad != null && ad.loading && !isShowing.get() && isReady() && canShow(ad)) {
            isShowing.set(true);
            lastShowTime = System.currentTimeMillis();
            adQueue.poll();
        }
    }


}

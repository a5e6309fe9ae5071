/*
 * Manages one reusable ATSplashAd for a placement inside the AdCacheBase cache: it creates
 * requests, loads and shows ads into the request's container, and passes SDK callbacks back to the
 * base class. createAd builds a fresh ATSplashAd wired to a SplashListener for the returned
 * request, and loadAd2, isReady, isLoading and getValidAdCaches then reach that same instance
 * through getSplashAd. The flags canShow and visible, together with pendingShow and pendingLoad,
 * are set by onPause and replayed by onResume, so a show or close that arrives while paused is
 * handled after resuming. A splash-eye ad returned on dismiss is kept in SplashEyeAdHolder and
 * played as a zoom-out when notifyClosed runs.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.ATSplashEyeAdListener;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.AdCacheBase;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ForegroundChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnSplashAd extends AdCacheBase<SplashRequest> {

    /**
     * Replaced by each createAd call; if still null, getSplashAd creates one with no listener,
     * whose callbacks reach no request.
     */
    public ATSplashAd splashAd;
    /**
     * False between onPause and onResume; while false, canShow stores the request in pendingShow
     * instead of showing it.
     */
    public boolean canShow = true;

    public SplashRequest pendingShow;
    public SplashRequest pendingLoad;
    /**
     * Cleared by onPause; notifyClosed and onResume use it to tell whether a close arrived during
     * the pause.
     */
    public boolean visible = true;

    public TopOnSplashAd(Context context, String placementId) {
        super(context, placementId, "Topon-Splash");
    }

    @Override
    public void notifyClosed(SplashRequest request) {

        if (request == null) {
            return;
        }

        // While paused, keep the request and handle it on resume
        if (!visible) {
            // Setting visible back to true lets onResume's check pass. Trace: onPause makes
            // visible false, a close stores pendingLoad and sets visible true, then onResume calls
            // notifyClosed(pendingLoad) again, and this time it proceeds.
            this.pendingLoad = request;
            this.visible = true;
            return;
        }

        // Set by SplashListener.onAdDismiss when the SDK hands back a splash-eye ad; cleared again
        // in that ad's own onAdDismiss.
        if (SplashEyeAdHolder.splashEyeAd != null) {
            try {
                // A non-Activity context or an empty container throws here, and the catch swallows
                // it so super.notifyClosed still runs.
                Activity activity = (Activity) request.context;
                SplashEyeManager.getInstance(request.context).setSplashView(request.container.getChildAt(0), activity.getWindow().getDecorView());
                AdLog.info(formatLog("showSplashEyeAd"));
                showSplashEyeAd(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        super.notifyClosed(request);
    }

    public void onLoadTimeout(SplashRequest request) {
        AdLog.info(formatLog("onAdLoadTimeout"));
        if (request != null) {
            request.notifyLoadTimeout();
        }
    }

    /**
     * Returns the instance made by createAd when there is one, so status checks and loads act on
     * the ad tied to the latest request.
     */
    public final ATSplashAd getSplashAd(Context context) {

        if (splashAd == null) {
            splashAd = new ATSplashAd(context, this.placementId, null);
        }

        return splashAd;
    }

    @Override
    public void loadAd2(SplashRequest request) {

        // A request with no context falls back to the context the cache was built with.
        Context context = request.context;
        if (context == null) {
            context = this.context;
        }

        // The size goes in as local extras before loadAd, using the same keys as
        // SplashRequest.setSize2.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", request.width);
        localMap.put("key_height", request.height);
        this.getSplashAd(context).setLocalExtra(localMap);
        this.getSplashAd(context).loadAd();
    }

    @Override
    public boolean canShow(SplashRequest request) {

        // Returns true only on the branch that actually calls show; every rejection logs and
        // returns false.
        if (request.context instanceof Activity) {

            Activity activity = (Activity) request.context;

            if (activity.isDestroyed() || activity.isFinishing()) {
                AdLog.error(formatLog("The Activity for Splash-Ad show is destroyed"));
                return false;
            }

            // The foreground check applies only to requests already marked ready.
            if (request.ready && !ForegroundChecker.isAppForeground(request.context, request.context.getPackageName())) {
                AdLog.error(formatLog("The App process for Splash-Ad show is not on the foreground"));
                return false;
            }

            if (canShow) {
                AdLog.info(formatLog("Request ad to show：" + this.describeCache(request.context)));
                // Clearing the container first leaves the splash as its only child, which
                // notifyClosed later reads with getChildAt(0).
                request.container.removeAllViews();
                request.container.setVisibility(View.VISIBLE);
                if (request.skipInfo != null) {
                    this.getSplashAd(request.context).show((Activity) request.context, request.container, request.skipInfo);
                } else {
                    this.getSplashAd(request.context).show((Activity) request.context, request.container);
                }
                return true;
            } else {
                // Shown again from onResume
                this.pendingShow = request;
                AdLog.error(formatLog("The Activity for Splash-Ad show is not on the foreground"));
            }

        } else {
            AdLog.error(formatLog("The context for Splash-Ad show must be an 'Activity'"));
        }

        return false;
    }

    public final void showSplashEyeAd(Activity activity) {
        if (SplashEyeAdHolder.splashEyeAd == null) {
            return;
        }

        SplashEyeAdHolder.splashEyeAd.show(activity, null, new ATSplashEyeAdListener() {
            @Override
            public void onAnimationStart(View view) {
                SplashEyeManager eyeAd = SplashEyeManager.getInstance(activity);
                // The suggested size may be null, in which case the manager keeps its own size.
                int[] i = SplashEyeAdHolder.splashEyeAd.getSuggestedSize(activity);
                if (i != null) {
                    eyeAd.setSuggestedSize(i[0], i[1]);
                }
                // Animates the splash view from the window's decor view toward the activity's
                // content view.
                eyeAd.startZoomOut((ViewGroup) activity.getWindow().getDecorView(), (ViewGroup) activity.findViewById(android.R.id.content), new SplashEyeManager.AnimationCallback() {

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onAnimationEnd() {
                        Log.i("Topon-Splash", "animationEnd---------: eye");
                        SplashEyeAdHolder.splashEyeAd.onFinished();
                    }
                });
            }

            @Override
            public void onAdDismiss(boolean b, String s) {
                Log.i("Topon-Splash", "onAdDismiss---------: close eye ad");
                SplashEyeManager.getInstance(activity).clear();
                SplashEyeAdHolder.splashEyeAd.destroy();
                SplashEyeAdHolder.splashEyeAd = null;
            }
        });
    }

    @Override
    public SplashRequest createAd(Context context) {
        context = context == null ? this.context : context;

        // Resets both flags so a pause left over from an earlier request cannot block this one.
        this.canShow = true;
        this.visible = true;

        SplashRequest request = new SplashRequest(context, this);
        // The constructor is chosen by the request's settings: a timeout above 0 uses the
        // timeout-and-tag form; otherwise a non-empty tag uses the tag form; otherwise only the
        // listener is passed. For example, timeout 0 with tag "a" takes the second branch.
        if (request.timeout > 0) {
            splashAd = new ATSplashAd(context, this.placementId, new SplashListener(request), request.timeout, request.tag);
        } else if (!TextUtils.isEmpty(request.tag)) {
            splashAd = new ATSplashAd(context, this.placementId, new SplashListener(request), request.tag);
        } else {
            splashAd = new ATSplashAd(context, this.placementId, new SplashListener(request));
        }

        // Gives the request a handle so setSize2 can update this instance's extras after creation.
        request.splashAd = this.splashAd;

        return request;
    }

    @Override
    public boolean isLoading() {
        return this.getSplashAd(this.context).checkAdStatus().isLoading();
    }

    @Override
    public boolean isReady() {
        boolean ready = this.getSplashAd(this.context).isAdReady();
        AdLog.info(formatLog("Ad isReady=" + ready));
        return ready;
    }

    @Override
    public void onPause(Activity activity) {
        // Both flags drop together; onResume restores them in a set order.
        this.canShow = false;
        this.visible = false;
    }

    @Override
    public void onResume(Activity activity) {

        this.canShow = true;

        // visible is true here only if notifyClosed ran during the pause, so the stored close is
        // replayed once and then cleared.
        if (this.visible) {
            this.notifyClosed(this.pendingLoad);
            this.pendingLoad = null;
        }

        this.visible = true;

        // Retries a show that canShow deferred while paused. The result is ignored, so a show
        // rejected again is dropped.
        if (this.pendingShow != null) {
            this.canShow(this.pendingShow);
            this.pendingShow = null;
        }
    }

    @Override
    public List<ATAdInfo> getValidAdCaches(Context context) {
        return this.getSplashAd(context).checkValidAdCaches();
    }

    /**
     * Each listener is bound to the request from the createAd call that made it, so every callback
     * acts on that request.
     */
    public class SplashListener implements ATSplashExListener {

        public SplashRequest request;

        public SplashListener(SplashRequest request) {
            this.request = request;
        }

        @Override
        public void onAdLoaded(boolean b) {
            // A finished load triggers the base class to show the next ready request, with the
            // current cache state passed for logging.
            showNextReady(new String[]{describeCache(request.context)});
        }

        @Override
        public void onNoAdError(AdError adError) {
            AdLog.info(formatLog("广告加载失败-onNoAdError：" + adError.getFullErrorInfo()));
            handleLoadFailure();
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            fillAdRecord(request, atAdInfo);
            notifyShowed(request);

            //是否自动预加载
            if (bidding) {
                Context context = request.context;
                // A missing or destroyed Activity is replaced by the cache's own context for the
                // preload request.
                if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                    context = TopOnSplashAd.this.context;
                }
                AdLog.info(formatLog("Auto preload next：maxAdsNum=" + priority));
                // This request is built directly rather than through createAd, so its splashAd
                // field stays null.
                preload(new SplashRequest(context, TopOnSplashAd.this));
            }
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            fillAdRecord(request, atAdInfo);
            notifyClicked(request);
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
            // The eye ad is stored before onAdFinished so the close path that follows can play it;
            // it may be null.
            SplashEyeAdHolder.splashEyeAd = extraInfo.getAtSplashEyeAd();

            fillAdRecord(request, atAdInfo);
            onAdFinished(request);
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            AdLog.info(formatLog("onDeeplinkCallback"));
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            AdLog.info(formatLog("onDeeplinkCallback"));
        }

        @Override
        public void onAdLoadTimeout() {
            // Passes the SDK timeout to the outer class, which logs it and notifies this
            // listener's request.
            onLoadTimeout(request);
        }
    }
}

/*
 * Fits one TopOn (AnyThink SDK) interstitial placement into the AdCacheBase lifecycle. createAd
 * builds a new ATInterstitial, attaches the base's source status listener and a listener tied to a
 * new InterstitialAdLoader request. loadAd2 then loads that instance, and canShow checks the
 * Activity before showing. Every method works through the single shared interstitial field.
 * getInterstitial creates a bare instance with no listeners if createAd has not run, so createAd
 * must come first for SDK callbacks to reach the base class.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.InterstitialAdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ForegroundChecker;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.AdCacheBase;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import java.util.List;

public class TopOnInterstitialAdapter extends AdCacheBase<InterstitialAdLoader> {

    /**
     * Replaced on every createAd call, so all later loads, checks and shows use the most recently
     * created instance.
     */
    public ATInterstitial interstitial;

    public TopOnInterstitialAdapter(Context context, String placementId) {
        super(context, placementId, "Topon-Interstitial");
    }

    /**
     * The context is used only on first creation; later calls return the existing instance
     * whatever context is passed.
     */
    public final ATInterstitial getInterstitial(Context context) {
        if (interstitial == null) {
            interstitial = new ATInterstitial(context, placementId);
        }
        return interstitial;
    }

    @Override
    public void loadAd2(InterstitialAdLoader request) {
        // A request context goes to the SDK load call; otherwise the no-argument load runs on the
        // instance built from the adapter's own context.
        if (request.context != null) {
            getInterstitial(request.context).load(request.context);
        } else {
            getInterstitial(this.context).load();
        }
    }

    @Override
    public boolean canShow(InterstitialAdLoader request) {
        Context showContext = request.context;
        if (showContext instanceof Activity) {
            Activity topActivity = (Activity) showContext;
            if (topActivity.isDestroyed() || topActivity.isFinishing()) {
                AdLog.debug(formatLog("The Activity for Interstitial-Ad show is destroyed"));
                return false;
            }
            // The foreground check runs only when the request sets checkForeground.
            if (request.checkForeground && !ForegroundChecker.isForeground(request.context, request.context.getPackageName())) {
                AdLog.error(formatLog("The Activity for Interstitial-Ad show is not on the foreground"));
                return false;
            }
            AdLog.info(formatLog("Request ad to show：" + describeCache(request.context)));
            // Without a showConfig, the plain Activity-only show overload is used.
            if (request.showConfig != null) {
                getInterstitial(request.context).show((Activity) request.context, request.showConfig);
            } else {
                getInterstitial(request.context).show((Activity) request.context);
            }
            return true;
        } else {
            AdLog.debug(formatLog("The context for Interstitial-Ad show must be an 'Activity'"));
        }
        return false;
    }

    @Override
    public InterstitialAdLoader createAd(Context context) {
        // A null argument falls back to the adapter's context, so the SDK always gets a non-null
        // context here when the adapter has one.
        if (context == null) {
            context = this.context;
        }
        interstitial = new ATInterstitial(context, placementId);
        interstitial.setAdSourceStatusListener(sourceStatusListener);
        InterstitialAdLoader request = new InterstitialAdLoader(context, this);

        // Binds callbacks to this request, so clicks, shows and closes from this instance are
        // reported against it.
        interstitial.setAdListener(new InterstitialListener(request));
        return request;
    }

    @Override
    public boolean isLoading() {
        return getInterstitial(this.context).checkAdStatus().isLoading();
    }

    @Override
    public boolean isReady() {
        boolean ready = getInterstitial(this.context).isAdReady();
        AdLog.info(formatLog("Ad isReady=" + ready));
        return ready;
    }

    @Override
    public List<ATAdInfo> getValidAdCaches(Context context) {
        // The passed context matters only if no instance exists yet.
        return getInterstitial(context).checkValidAdCaches();
    }

    /**
     * As an inner class, it calls the enclosing adapter's base-class methods directly for each SDK
     * event.
     */
    public class InterstitialListener implements ATInterstitialExListener {

        public InterstitialAdLoader request;

        public InterstitialListener(InterstitialAdLoader request) {
            this.request = request;
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {
            AdLog.info(formatLog("onDeeplinkCallback"));
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            AdLog.info(formatLog("onDownloadConfirm"));
        }

        @Override
        public void onInterstitialAdLoaded() {
            // Passes a one-element array holding the cache description for the request's context.
            showNextReady(new String[]{describeCache(request.context)});
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            AdLog.error(formatLog("广告加载失败-onInterstitialAdLoadFail: " + adError.getFullErrorInfo()));
            handleLoadFailure();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            fillAdRecord(request, atAdInfo);
            notifyClicked(request);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            fillAdRecord(request, atAdInfo);
            notifyShowed(request);
            // When bidding is set, each show queues a preload for a new request.
            if (bidding) {
                // 预加载下一条广告
                Context context = request.context;
                // For example, if the request's Activity was destroyed after showing, the preload
                // uses the adapter's context instead.
                if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
                    context = TopOnInterstitialAdapter.this.context;
                }
                // The logged maxAdsNum value is the inherited priority field.
                AdLog.info(formatLog("Auto preload next：maxAdsNum=" + priority));
                preload(new InterstitialAdLoader(context, TopOnInterstitialAdapter.this));
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            fillAdRecord(request, atAdInfo);
            // The ad info is recorded before onAdFinished, as it is for clicks and shows.
            onAdFinished(request);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onInterstitialAdVideoStart"));
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onInterstitialAdVideoEnd"));
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            // Unlike a load failure, a playback error is only logged; handleLoadFailure is not
            // called.
            AdLog.error(formatLog("广告播放失败-onInterstitialAdVideoError: " + adError.getFullErrorInfo()));
        }
    }
}

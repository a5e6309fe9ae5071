/*
 * Adapts the AnyThink rewarded-video SDK to the AdCacheBase caching scheme. Loading, showing and
 * status queries all share one ATRewardVideoAd held in rewardVideoAd. createAd builds a fresh
 * instance wired to a RewardListener and returns the RewardAdLoader that the listener reports on.
 * SDK callbacks flow back through RewardListener into base-class hooks, and a play start can queue
 * a preload of the next ad when bidding is set. canShow accepts only a live Activity context and
 * hands display to the SDK.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardAdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.AdLog;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ForegroundChecker;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.AdCacheBase;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.List;

public class ToponRewardVideoAdapter extends AdCacheBase<RewardAdLoader> {

    /**
     * Null until createAd or getOrCreateAd first runs; both methods assign it, so later calls see
     * whichever instance was stored last.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Called from both onReward and onAgainReward; the loader is signalled through notifyReady,
     * and a null loader only produces the log line.
     */
    public void grantReward(RewardAdLoader items) {

        AdLog.info(formatLog("onReward"));

        if (items != null) {
            items.notifyReady();
        }
    }

    public ToponRewardVideoAdapter(Context context, String unitId) {
        super(context, unitId, "Topon-Reward");
    }

    @Override
    public void loadAd2(RewardAdLoader items) {

        // With a loader context the SDK load receives that context; otherwise it falls back to the
        // adapter's own context and the no-argument load.
        if (items.context != null) {
            getOrCreateAd(items.context).load(items.context);
        } else {
            getOrCreateAd(context).load();
        }

    }

    @Override
    public boolean canShow(RewardAdLoader resultData) {

        Context resultId = resultData.context;

        if (resultId instanceof Activity){

            Activity act = (Activity) resultId;


            // A destroyed or finishing Activity is refused here, before any SDK call is made.
            if (act.isDestroyed() || act.isFinishing()) {
                AdLog.error(formatLog("The Activity for Reward-Ad show is destroyed"));
                return false;
            }

            // The foreground check runs only when the loader is already marked ready; an unready
            // loader skips it and still reaches show.
            if (resultData.ready) {

                if (!ForegroundChecker.isForeground(resultData.context, resultData.context.getPackageName())) {
                    AdLog.error(formatLog("The Activity for Reward-Ad show is not on the foreground"));
                    return false;
                }

            }

            AdLog.info(formatLog("Request ad to show：" + describeCache(resultData.context)));


            // A non-null adUnitId goes to the SDK as the second argument of show.
            if (resultData.adUnitId != null) {
                getOrCreateAd(resultData.context).show((Activity) resultData.context, resultData.adUnitId);
            } else {
                getOrCreateAd(resultData.context).show((Activity) resultData.context);
            }

            // true means the show call was issued, not that playback succeeded; playback and
            // failure are reported later through RewardListener.
            return true;

        } else {
            AdLog.error(formatLog("The context for Reward-Ad show must be an 'Activity'"));
            return false;
        }

    }

    /**
     * Bridges SDK callbacks to the base class for one loader; most events first copy the ATAdInfo
     * into that loader via fillAdRecord.
     */
    public class RewardListener implements ATRewardVideoExListener {

        public RewardAdLoader params;

        public RewardListener(RewardAdLoader items) {
            this.params = items;
        }


        @Override
        public void onReward(ATAdInfo atAdInfo) {
            fillAdRecord(params, atAdInfo);
            grantReward(params);
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {


            fillAdRecord(params, atAdInfo);
            notifyShowed(params);

            // Preload the next ad once this one starts playing
            if (bidding) {
                // The preload uses the loader's context unless that context is null or a destroyed
                // Activity, in which case the adapter's context is used instead.
                Context ctx = params.context;
                if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isDestroyed())) {
                    ctx = context;
                }

                AdLog.info(formatLog("Auto preload next：maxAdsNum=" + priority));
               
                // Each preload gets a new loader bound to this adapter instance.
                preload(new RewardAdLoader(ctx, ToponRewardVideoAdapter.this));
            }

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onRewardedVideoAdPlayEnd"));
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            AdLog.error(formatLog("\u5e7f\u544a\u64ad\u653e\u5931\u8d25-onRewardedVideoAdPlayFailed: " + adError.getFullErrorInfo()));
            
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            // Closing the ad is what ends the session for a normal play through onAdFinished.
            fillAdRecord(params, atAdInfo);
            onAdFinished(params);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            fillAdRecord(params, atAdInfo);
            notifyClicked(params);
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onRewardedVideoAdAgainPlayStart"));
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onRewardedVideoAdAgainPlayEnd"));
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onRewardedVideoAdAgainPlayFailed"));
            AdLog.error(formatLog("再看一个广告播放失败-onRewardedVideoAdAgainPlayFailed: " + adError.getFullErrorInfo()));
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onRewardedVideoAdAgainPlayClicked"));
        }

        @Override
        public void onAgainReward(ATAdInfo atAdInfo) {
            AdLog.info(formatLog("onAgainReward"));
            // Unlike onReward, the repeat reward also calls onAdFinished directly after granting.
            fillAdRecord(params, atAdInfo);
            grantReward(params);
            onAdFinished(params);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            AdLog.error(formatLog("\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25-onRewardedVideoAdFailed: " + adError.getFullErrorInfo()));
            // Load failures are logged with the SDK's full error text before the base class
            // handles them.
            handleLoadFailure();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // A completed load passes the cache description for the loader's context to
            // showNextReady as a one-element array.
            showNextReady(new String[]{describeCache(params.context)});
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            AdLog.info(formatLog("onDeeplinkCallback"));
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            AdLog.info(formatLog("onDownloadConfirm"));
        }
    }

    /**
     * Lazily creates the instance if it is absent; unlike createAd it sets no listeners, and the
     * context argument is ignored once an instance exists.
     */
    public final ATRewardVideoAd getOrCreateAd(Context context) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(context, placementId);
        }
        return rewardVideoAd;
    }

    @Override
    public RewardAdLoader createAd(Context context) {

        // Always replaces any existing instance, so later loads and status queries use this newly
        // listened-to ad.
        rewardVideoAd = new ATRewardVideoAd(context, placementId);
        rewardVideoAd.setAdSourceStatusListener(sourceStatusListener);

        RewardAdLoader items = new RewardAdLoader(context, ToponRewardVideoAdapter.this);
        rewardVideoAd.setAdListener(new RewardListener(items));

        return items;
    }

    @Override
    public boolean isLoading() {
        // Status queries pass the adapter's own context, which only matters when no instance
        // exists yet.
        ATAdStatusInfo adStatus = getOrCreateAd(context).checkAdStatus();
        return adStatus.isLoading();
    }

    @Override
    public boolean isReady() {
        // Every call logs the result, so frequent polling adds a log line each time.
        boolean ready = getOrCreateAd(context).isAdReady();
        AdLog.info(formatLog("Ad isReady=" + ready));
        return ready;
    }

    @Override
    public List<ATAdInfo> getValidAdCaches(Context context) {
        // Returns the list the SDK reports for the shared instance.
        return getOrCreateAd(context).checkValidAdCaches();
    }

}

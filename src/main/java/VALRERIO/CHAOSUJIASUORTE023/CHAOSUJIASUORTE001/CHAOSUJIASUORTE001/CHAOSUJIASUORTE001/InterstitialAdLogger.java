/*
 * Handles each ad event callback by writing one log line and doing nothing else, under a tag
 * shared with AdManager.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager;
import booster.sdk.core.common.log.AppLogger;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;

// 插页广告回调：只输出日志
public class InterstitialAdLogger implements AdEventListener {
    /**
     * The tag is AdManager's simple class name rather than this class's, so these lines are logged
     * under that name.
     */
    public static final String LOG_TAG = AdManager.class.getSimpleName();
    @Override
    public void onAdClosed(AdData ad) {
        AppLogger.log(LOG_TAG,"showInterAd.onAdClosed()");
    }

    @Override
    public void onAdShowed(AdData ad) {
        AppLogger.log(LOG_TAG,"showInterAd.onAdShowed()");
    }


    @Override
    public void onAdClicked(AdData ad) {
        AppLogger.log(LOG_TAG,"showInterAd.onAdClicked()");
    }

    @Override
    public void onAdError() {
        // An error is logged with the text for a failed show.
        AppLogger.log(LOG_TAG,"showInterAd.onAdShowFailed()");
    }

}

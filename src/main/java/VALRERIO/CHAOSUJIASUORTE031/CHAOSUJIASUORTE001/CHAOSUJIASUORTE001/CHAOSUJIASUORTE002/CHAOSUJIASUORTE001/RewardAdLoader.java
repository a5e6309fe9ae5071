/*
 * Adds a result listener to the shared loader state and a method that reports the current ad to
 * it.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdResultListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * 激励广告加载器。
 */
public class RewardAdLoader extends BaseAdLoader implements RewardLoader {

    public AdResultListener rewardListener;

    public RewardAdLoader(Context context, AdListener request) {
        super(context, request);
    }

    /**
     * Hands the current ad to rewardListener, and does nothing when no listener is set.
     */
    public void notifyReady() {
        if (rewardListener != null) {
            rewardListener.onAdResult(ad);
        }
    }
}

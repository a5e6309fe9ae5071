package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * An ad channel: readiness by ad type name, and one show call per format.
 */
public interface AdProvider {
    boolean isReady(String adType);

    boolean showSplash(Activity activity, ViewGroup container, AdListener listener);

    boolean showBanner(Activity activity, ViewGroup container, int width, int height, AdListener listener);

    boolean showInteraction(Activity activity, AdListener listener);

    boolean showFullScreenVideo(Activity activity, AdListener listener);

    boolean showRewardVideo(Activity activity, AdListener listener);
}

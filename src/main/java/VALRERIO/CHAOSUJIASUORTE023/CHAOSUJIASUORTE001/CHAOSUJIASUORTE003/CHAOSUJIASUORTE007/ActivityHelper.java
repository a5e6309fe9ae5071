package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007;

import booster.ui.window.WindowHelper;

import android.app.Activity;

/**
 * Forwards to WindowHelper with no added logic.
 */
public class ActivityHelper {

    public static int getActivityValue(Activity activity) {
        return WindowHelper.getActivityValue(activity);
    }

}

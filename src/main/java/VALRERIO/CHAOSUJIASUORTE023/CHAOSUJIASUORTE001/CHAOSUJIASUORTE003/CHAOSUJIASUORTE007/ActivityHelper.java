package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007;

import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;

/**
 * Forwards to ImmersionBar (the status-bar height) with no added logic.
 */
public class ActivityHelper {

    public static int getActivityValue(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

}

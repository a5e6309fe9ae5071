package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Asks the ActivityManager whether a package is in the foreground.
 */
public class ForegroundChecker {

    /**
     * True when a foreground process runs the package.
     */
    public static boolean isForeground(Context context, String pkg) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && Arrays.asList(process.pkgList).contains(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app's main process (named as the package) is in the foreground.
     */
    public static boolean isAppForeground(Context context, String pkg) {
        List<ActivityManager.RunningAppProcessInfo> processes = runningProcesses(context);
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (pkg.equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }
}

package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import booster.sdk.core.common.log.AppLogger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Resolves the current process name through three methods in order, from cheapest to most costly.
 */
public class ProcessUtils {


    /**
     * Returns null when all three lookups fail; the exception thrown below only leaves the try
     * block and is caught.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;

        // Only API 28 and above have a public non-reflective API to get the current Application process name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = getApplicationProcessName();
            if (null != processName) {
                return processName;
            }
        }

        // Falls back to reflection, returns null if it cannot be retrieved.
        processName = getProcessNameFromReflection();
        if (null != processName) {
            return processName;
        }

        // Last resort: look up the current pid among the running app processes.
        try {
            // A null context throws here and is swallowed, leaving the result null.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
            if (processName == null) {
                // Reached only when no running process matched our pid.
                throw new RuntimeException("processName = null");
            }
        } catch (Throwable ignored) {

        }
        return processName;
    }

    // Provides a non-reflective way to get the current process name.
    public static String getApplicationProcessName() {
        // Guard repeated so this method can also be called directly on older API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    // Fetches the current process name via reflective access to internal classes. Returns null if it
    // cannot be retrieved by reflective access.
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    public static String getProcessNameFromReflection() {
        String processName = null;
        // Try using ActivityThread to determine the current process name.
        try {
            // Loaded without initializing the class; any failure is logged and yields null.
            Class<?> activityThread =
                    Class.forName(
                            "android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);
            Object resultObj = getProcessName.invoke(null);
            if (resultObj instanceof String) {
                processName = (String) resultObj;
            }
        } catch (Throwable throwable) {
            AppLogger.logError("AppUtils",throwable);
        }
        return processName;
    }

}

/*
 * Wraps android.util.Log for the ad code so that every message is dropped unless the static
 * enabled flag has been set through setEnabled.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import android.util.Log;

public class AdLog {
    /**
     * Static, so one call to setEnabled switches logging for every caller at once; it starts
     * false.
     */
    public static boolean enabled;
    public static String TAG = "WY-Ads";

    public static void debug(String msg){
        if(enabled){
            Log.d(TAG, msg);
        }
    }

    public static void debugWithTag(String tag, String message){
        if(enabled){
            // A tag of "Banner" logs under "WY-Ads-Banner", keeping TAG as the shared prefix.
            Log.d(TAG + "-" + tag, message);
        }
    }



    public static void error(String msg){
        if(enabled){
            Log.e(TAG, msg);
        }
    }

    public static void errorWithTag(String tag, String message){
        if(enabled){
            Log.e(TAG + "-" + tag, message);
        }
    }

    public static void info(String msg){
        if(enabled){
            Log.i(TAG, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static void warn(String msg){
        if(enabled){
            Log.w(TAG, msg);
        }
    }
}

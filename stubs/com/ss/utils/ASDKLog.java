/* Stand-in for the keep-alive SDK class of this name (not served): only what com.android.SDKManager calls. */
package com.ss.utils;

import android.util.Log;

public class ASDKLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

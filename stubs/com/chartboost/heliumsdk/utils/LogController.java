/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.utils;

import android.util.Log;

import com.chartboost.heliumsdk.ad.HeliumAdError;

public class LogController {
    private static final String TAG = "Helium";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Logged here only: nothing is sent.
     */
    public static void logErrorToServer(String auctionId, String source, String event, String partnerId,
                                        String adapterVersion, HeliumAdError error) {
        Log.e(TAG, event + " failed (auction " + auctionId + ", partner " + partnerId + " " + adapterVersion + "): " + error);
    }
}

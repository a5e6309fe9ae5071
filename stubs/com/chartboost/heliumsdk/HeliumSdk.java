/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk;

import android.content.Context;

/**
 * The SDK is never started here: no context, no app id, test mode off.
 */
public class HeliumSdk {
    public static Context getContext() {
        return null;
    }

    public static String getAppId() {
        return null;
    }

    public static int getTestMode() {
        return 0;
    }
}

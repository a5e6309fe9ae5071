/* Stand-in for the ironSource SDK class of this name (not served): only what the bundled fragment com.ironsource.mediationsdk.c.a_2 calls. */
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("ironSource", name() + ": " + message);
    }
}

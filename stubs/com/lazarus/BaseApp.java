/* Stand-in for the keep-alive SDK class of this name (not served): only what com.android.SDKManager calls. */
package com.lazarus;

import android.app.Application;
import android.content.Context;

/**
 * The keep-alive SDK's application shell. Its work is not in the code, so both hooks do nothing.
 */
public class BaseApp {
    public void attachBaseContext(Application application, Context base) {
    }

    public void onCreate() {
    }
}

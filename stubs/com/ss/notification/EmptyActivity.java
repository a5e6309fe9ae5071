/* Stand-in for the keep-alive SDK class of this name (not served): only what com.android.SDKManager calls. */
package com.ss.notification;

import android.app.Activity;

/**
 * Opened by a tap on the keep-alive notification.
 */
public class EmptyActivity extends Activity {
}

package stats.core;

import android.content.Context;
import android.util.Log;

import limiter.core.RequestLimiter;

/**
 * The app's one event logger. No analytics service is joined here: an event is written to the log.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void logEvent(String event) {
        Log.i(TAG, "event=" + event);
        RequestLimiter.markRequested(event);
    }

    public static void logEvent(Context context, String event) {
        logEvent(event);
    }

    public static void logBaseEvent(Context context, String event) {
        Log.i(TAG, "event=" + event);
    }
}

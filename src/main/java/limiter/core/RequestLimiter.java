package limiter.core;

import android.content.SharedPreferences;

import com.lannerix.app.App;

/**
 * Spaces out repeated requests: a key is allowed again once the given number of hours has passed
 * since it was last marked, and always when it was never marked.
 */
public class RequestLimiter {

    private static final String PREFS_NAME = "request_limiter";
    private static final long HOUR_MS = 60L * 60L * 1000L;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    public static boolean isAllowed(int hours, String key) {
        long last = prefs().getLong(key, 0L);
        return last == 0L || System.currentTimeMillis() - last >= hours * HOUR_MS;
    }

    public static void markRequested(String key) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }
}

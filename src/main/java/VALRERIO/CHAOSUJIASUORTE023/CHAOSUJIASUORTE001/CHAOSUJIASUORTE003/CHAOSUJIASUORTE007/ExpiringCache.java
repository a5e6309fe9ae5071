/*
 * Keeps a static, thread-safe map of values with optional expiry on the elapsed-realtime clock.
 * get returns the caller's default when the key is absent, the entry has expired or its value is
 * null. put stores with expiry 0, which never expires.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringCache {

    public static final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static class CacheEntry {
        public Object value;
        // 0 means the entry never expires
        public long expiresAtMs;

        public CacheEntry(Object value, long expiresAtMs) {
            this.value = value;
            this.expiresAtMs = expiresAtMs;
        }
    }

    public ExpiringCache() {
    }

    public static <T> T get(String key, T defaultValue) {
        CacheEntry entry = entries.get(key);
        if (entry != null) {
            // An entry counts as expired when its deadline is nonzero and at or before now; a
            // deadline of 5000 read at time 5000 already returns the default.
            if (entry.expiresAtMs != 0L &&
                    entry.expiresAtMs <= SystemClock.elapsedRealtime()) {
            } else {
                if (entry.value != null) {
                    defaultValue = (T) entry.value;
                }
            }
        }
        return defaultValue;
    }

    public static void put(String key, Object value) {
        CacheEntry entry = new CacheEntry(value,0L);
        entries.put(key, entry);
    }

}

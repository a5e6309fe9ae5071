/*
 * Thin wrapper over named SharedPreferences obtained from the App instance, with "cleaner_cache"
 * as the default name. Each call to getNamed or getDefault returns a new wrapper. The
 * SharedPreferences behind it is cached per name in a soft reference and fetched again only after
 * that reference is cleared.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import android.content.SharedPreferences;

import com.lannerix.app.App;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 存取
 */
public class PreferenceStore {
    public static Map<String, SoftReference<SharedPreferences>> instances = new HashMap<>();
    public SharedPreferences prefs;

    public PreferenceStore(SharedPreferences prefs) {
        super();
        this.prefs = prefs;
    }

    public static PreferenceStore getDefault() {
        return PreferenceStore.getNamed("cleaner_cache");
    }

    public static PreferenceStore getNamed(String name) {
        SharedPreferences result = null;
        if (PreferenceStore.instances.containsKey(name)) {
            result = PreferenceStore.instances.get(name)
                    .get();
        }
        if (result == null) {
            // Mode 0 is Context.MODE_PRIVATE; the fresh instance replaces any cleared soft
            // reference for this name.
            result = App.getInstance()
                    .getSharedPreferences(name, 0);
            PreferenceStore.instances.put(name, new SoftReference<SharedPreferences>(result));
        }

        return new PreferenceStore(result);
    }

    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }

    public long getLong(String name) {
        // A missing key reads as -1, unlike getLongOrDefault, where the caller picks the fallback.
        return this.prefs.getLong(name, -1);
    }

    public long getLongOrDefault(String name, long defaultValue) {
        return this.prefs.getLong(name, defaultValue);
    }

    public String getString(String name) {
        return this.prefs.getString(name, null);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, so the value is stored
     * by the time this returns true.
     */
    public boolean putLong2(String name, long value) {
        return this.edit()
                .putLong(name, value)
                .commit();
    }

    public boolean putString2(String name, String value) {
        return this.edit()
                .putString(name, value)
                .commit();
    }
}

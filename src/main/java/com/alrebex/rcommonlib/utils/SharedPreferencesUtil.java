/*
 * Static wrappers that open a private SharedPreferences file by name and read, write or clear one
 * value per call. Each method swallows its failures: writers do nothing, and readers fall back,
 * mostly to the caller's default. A null context returns early, before any file is opened, and the
 * value it returns differs by method. Writers without the Sync suffix use apply, which updates
 * memory at once and writes to disk in the background. The Sync variants use commit, which blocks
 * until the write is done and whose boolean result is not checked here.
 */
package com.alrebex.rcommonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesUtil {

    public static void clear(final Context context, final String sharedPrefsName) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            // Removes every key in the named file; the change is applied asynchronously.
            sp.edit().clear().apply();
        } catch (Exception | Error e) {

        }
    }

    public static Map<String, ?> getAll(final Context context, final String sharedPrefsName) {
        // A null context returns null, while a failed read returns an empty map; only Exception is
        // caught here, so an Error propagates.
        if (context == null) return null;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            return sp.getAll();
        } catch (Exception e) {

        }
        return new HashMap<>();
    }


    public static String getString(final Context context, final String sharedPrefsName, final String itemName, String defValue) {
        // A null context returns null, not defValue.
        if (context == null) return null;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            // If the key holds a value that is not a string, SharedPreferences throws
            // ClassCastException, which is caught so defValue comes back.
            return sp.getString(itemName, defValue);
        } catch (Exception | Error e) {

        }
        return defValue;
    }

    public static void putString(final Context context, final String sharedPrefsName, final String itemName, String itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // String.valueOf turns a null itemValue into the text "null", so the key is stored
            // with that text instead of being removed.
            editor.putString(itemName, String.valueOf(itemValue));
            editor.apply();
        } catch (Exception | Error e) {

        }
    }

    public static void putStringSync(final Context context, final String sharedPrefsName, final String itemName, String itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(itemName, String.valueOf(itemValue));
            editor.commit();
        } catch (Exception | Error e) {

        }
    }

    public static void putInt(final Context context, final String sharedPrefsName, final String itemName, int itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(itemName, itemValue);
            editor.apply();
        } catch (Exception | Error e) {

        }
    }

    public static void putIntSync(final Context context, final String sharedPrefsName, final String itemName, int itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(itemName, itemValue);
            editor.commit();
        } catch (Exception | Error e) {

        }
    }

    public static int getInt(final Context context, final String sharedPrefsName, final String itemName, int defValue) {
        // A null context returns 0 whatever defValue is.
        if (context == null) return 0;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            return sp.getInt(itemName, defValue);
        } catch (Exception | Error e) {

        }
        return defValue;
    }

    public static void putLong(final Context context, final String sharedPrefsName, final String itemName, long itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(itemName, itemValue);
            editor.apply();
        } catch (Exception | Error e) {

        }
    }

    public static void putLongSync(final Context context, final String sharedPrefsName, final String itemName, long itemValue) {
        if (context == null) return;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(itemName, itemValue);
            editor.commit();
        } catch (Exception | Error e) {

        }
    }

    public static Long getLong(final Context context, final String sharedPrefsName, final String itemName, Long defValue) {
        // A null context gives 0L. When defValue is null, unboxing it for getLong throws
        // NullPointerException, which is caught, and null is returned.
        if (context == null) return 0l;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            return sp.getLong(itemName, defValue);
        } catch (Error | Exception e) {

        }
        return defValue;
    }

}

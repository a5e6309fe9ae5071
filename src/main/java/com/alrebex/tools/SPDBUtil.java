/*
 * Stores and reads one long value per call in a named private SharedPreferences file, with the
 * same behaviour as SharedPreferencesUtil's putLong and getLong.
 */
package com.alrebex.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储数据
 */
public class SPDBUtil {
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
    public static Long getLong(final Context context, final String sharedPrefsName, final String itemName, Long defValue) {
        // A null context returns 0L; a null defValue is unboxed inside the try, and the
        // NullPointerException it raises is caught, so null is returned.
        if (context == null) return 0l;
        try {
            SharedPreferences sp = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            return sp.getLong(itemName, defValue);
        } catch (Error | Exception e) {

        }
        return defValue;
    }
}

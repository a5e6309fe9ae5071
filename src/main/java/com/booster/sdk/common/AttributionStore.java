package com.booster.sdk.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lannerix.app.App;
import com.lormelia.overspeedbooster.common.timer.AliveRunningTimerTickInfo;

/**
 * The app's one SharedPreferences store for its flags and small values.
 */
public class AttributionStore {

    private static final String PREFS_NAME = "attribution_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_TIMER_TICK_INFO = "timer_tick_info";
    private static final String KEY_LAST_SCORE = "last_score";
    private static final String KEY_PERMISSION_PROMPT_SHOWN = "permission_prompt_shown";
    private static final String KEY_AUTO_CLEAR_DONE = "auto_clear_done";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS_NAME, 0);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    /**
     * The install channel; empty when none was recorded.
     */
    public static String getChannel() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    /**
     * Null until a tick was saved.
     */
    public static AliveRunningTimerTickInfo getTimerTickInfo() {
        String json = prefs().getString(KEY_TIMER_TICK_INFO, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, AliveRunningTimerTickInfo.class);
    }

    public static void saveTimerTickInfo(AliveRunningTimerTickInfo info) {
        prefs().edit().putString(KEY_TIMER_TICK_INFO, new Gson().toJson(info)).apply();
    }

    /**
     * 0 until a score was saved.
     */
    public static int getLastScore() {
        return prefs().getInt(KEY_LAST_SCORE, 0);
    }

    public static void saveLastScore(int score) {
        prefs().edit().putInt(KEY_LAST_SCORE, score).apply();
    }

    public static boolean isPermissionPromptShown() {
        return getBoolean(KEY_PERMISSION_PROMPT_SHOWN, false);
    }

    public static void setPermissionPromptShown(boolean shown) {
        putBoolean(KEY_PERMISSION_PROMPT_SHOWN, shown);
    }

    public static boolean isAutoClearDone() {
        return getBoolean(KEY_AUTO_CLEAR_DONE, false);
    }

    public static void setAutoClearDone(boolean done) {
        putBoolean(KEY_AUTO_CLEAR_DONE, done);
    }

    public static boolean isPrivacyAccepted() {
        return getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public static void setPrivacyAccepted(boolean accepted) {
        putBoolean(KEY_PRIVACY_ACCEPTED, accepted);
    }
}

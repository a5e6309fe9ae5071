/*
 * Static settings facade over the default PreferenceStore that reads and writes clean, Wi-Fi and
 * storage values under fixed string keys, and keeps two flags in memory. Writes go through
 * putLong2/putString2, which commit synchronously, so the EventBus posts that follow some writes
 * reach subscribers only after the new value is stored. Reading a key that was never written
 * returns its default: -1 for the Wi-Fi scan time, 0 for the storage sizes and null for the
 * strings.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CHAOSUJIASUORTE001.CacheRefreshEvent;
import booster.sdk.core.common.log.AppLogger;
import cleaner.base.common.bus.event.EventRefreshCleanFunction;
import cleaner.base.common.support.CleanTimes;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * 垃圾清理设置
 */
public class CacheSettings {

    /**
     * Both flags live only in memory, not in preferences, so each new process starts with them
     * false; their setters post a CacheRefreshEvent.
     */
    public static boolean cleanStateFlag;
    public static boolean wifiStateFlag;

    public static long getLastScanWifiTime() {
        // Returns -1 when no scan time has been saved, and isWifiScanDue then treats the scan as
        // due.
        return PreferenceStore.getDefault().getLong("saveLastScanWifiTime");
    }

    public static long getTotalStorageSize() {
        return PreferenceStore.getDefault().getLongOrDefault("totalStorageSize", 0);
    }

    public static long getUseStorageSize() {
        return PreferenceStore.getDefault().getLongOrDefault("useStorageSize", 0);
    }

    public static String getSavedWifiInfo() {
        return PreferenceStore.getDefault().getString("saveWifiInfo");
    }

    public static String getSavedWifiSsid() {
        return PreferenceStore.getDefault().getString("saveWifiSSID");
    }

    /**
     * Compares the milliseconds since CleanTimes' last clean time with seconds × 1000; for
     * example, seconds 300 gives true once more than 300000 ms have passed, and false at exactly
     * 300000.
     */
    public static boolean isOlderThanSeconds(long seconds) {
        long cleanCacheLastTime = CleanTimes.getCleanCacheLastTime();
        long currentTimeMillis = System.currentTimeMillis() - cleanCacheLastTime;
        return currentTimeMillis > (seconds * 1000);
    }

    /**
     * ssid must be non-null because equals is called on it. A new SSID is stored and reported as
     * due at once, without touching the scan time. The same SSID is due only when more than 2
     * minutes (120000 ms) have passed since the time stored by saveLastScanWifiTime.
     */
    public static boolean isWifiScanDue(String ssid) {
        AppLogger.debug("hylog", "ssid=" + ssid + "/get=" + getSavedWifiSsid());
        if (!ssid.equals(getSavedWifiSsid())) {
            saveWifiSsid(ssid);
            return true;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long lastScanTime = getLastScanWifiTime();
            return (currentTimeMillis - lastScanTime) > (2 * 60 * 1000);
        }
    }

    public static void saveCleanCacheSize(long size) {
        PreferenceStore.getDefault().putLong2("sp_key_clean_cache", size);
    }

    public static void saveCleanCacheString(String value) {
        PreferenceStore.getDefault().putString2("sp_key_clean_cache_str", value);
    }

    public static void saveWifiCacheScanTime(Context context, long time) {
        PreferenceStore.getDefault().putLong2("sp_key_wifi_last_cache_scan_time", time);
    }

    /**
     * Besides saving the time, this posts a record through EventBus; the 101 tag distinguishes it
     * from the 112 record below.
     */
    public static void saveWifiCoolTime(long time) {
        PreferenceStore.getDefault().putLong2("sp_key_wifi_last_cool_time", time);
        EventBus.getDefault().post(new EventRefreshCleanFunction(101, -1, -1L));
    }

    public static void saveCleanCacheSystemTime(long time) {
        PreferenceStore.getDefault().putLong2("key_clean_cache_system_time", time);
    }

    public static void saveWifiSavePowerTime(long time) {
        // Unlike saveWifiCoolTime, this posts two events after the write: the 112 record, then a
        // CacheRefreshEvent.
        PreferenceStore.getDefault().putLong2("sp_key_wifi_last_save_power_time", time);
        EventBus.getDefault().post(new EventRefreshCleanFunction(112, -1, -1L));
        EventBus.getDefault().post(new CacheRefreshEvent());
    }

    public static void saveLastScanWifiTime(long time) {
        PreferenceStore.getDefault().putLong2("saveLastScanWifiTime", time);
    }

    public static void saveRubbishCleanTime(Context context, long time) {
        PreferenceStore.getDefault().putLong2("sp_key_rubbishclean_last_time", time);
    }

    public static void saveCleanRecordTime(Context context, long time) {
        PreferenceStore.getDefault().putLong2("sp_key_clean_record_time", time);
    }

    public static void saveWifiInfo(String wifiInfo) {
        PreferenceStore.getDefault().putString2("saveWifiInfo", wifiInfo);
    }

    public static void saveWifiSsid(String wifi) {
        PreferenceStore.getDefault().putString2("saveWifiSSID", wifi);
    }

    public static void setCleanStateFlag(boolean cleanCacheState) {
        // The flag is set before posting so that CacheRefreshEvent subscribers read the new value.
        cleanStateFlag = cleanCacheState;
        EventBus.getDefault().post(new CacheRefreshEvent());
    }

    public static void setWifiStateFlag(boolean wifiState) {
        wifiStateFlag = wifiState;
        EventBus.getDefault().post(new CacheRefreshEvent());
    }

    public static void saveTotalStorageSize(long size) {
        PreferenceStore.getDefault().putLong2("totalStorageSize", size);
    }

    public static void saveUseStorageSize(long size) {
        PreferenceStore.getDefault().putLong2("useStorageSize", size);
    }
}

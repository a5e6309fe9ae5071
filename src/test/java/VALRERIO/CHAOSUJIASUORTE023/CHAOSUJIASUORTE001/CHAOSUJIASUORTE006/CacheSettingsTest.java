package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CacheSettingsTest {

    @Test
    public void wifiScanIsDueForANewSsidAndForTheSameOneOnlyAfterTwoMinutes() {
        long now = System.currentTimeMillis();
        assertTrue(CacheSettings.isWifiScanDue("home"));
        assertEquals("home", CacheSettings.getSavedWifiSsid());

        CacheSettings.saveLastScanWifiTime(now);
        assertFalse(CacheSettings.isWifiScanDue("home"));
        CacheSettings.saveLastScanWifiTime(now - 121_000L);
        assertTrue(CacheSettings.isWifiScanDue("home"));

        CacheSettings.saveLastScanWifiTime(now);
        assertTrue(CacheSettings.isWifiScanDue("office"));
    }

    @Test
    public void cacheCleanAgeCountsFromTheTimeTheCleanScreenRecords() {
        // The clean screen records its clean time in this store and key (the store is kept across
        // tests, so this test sets the time itself).
        PreferenceStore store = PreferenceStore.getNamed("clean_shared_preference");
        store.putLong2("key_clean_cache_system_time", -1);
        assertTrue(CacheSettings.isOlderThanSeconds(3600));

        store.putLong2("key_clean_cache_system_time", System.currentTimeMillis() - 30_000L);
        assertTrue(CacheSettings.isOlderThanSeconds(20));
        assertFalse(CacheSettings.isOlderThanSeconds(60));
    }
}

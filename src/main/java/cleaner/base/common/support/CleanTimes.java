package cleaner.base.common.support;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;

/**
 * Times of the last cleans, as the clean screen records them.
 */
public class CleanTimes {

    /**
     * The last cache clean time in ms, which the clean screen writes to "clean_shared_preference";
     * -1 when no clean was recorded.
     */
    public static long getCleanCacheLastTime() {
        return PreferenceStore.getNamed("clean_shared_preference").getLong("key_clean_cache_system_time");
    }
}

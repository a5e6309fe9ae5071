/*
 * Serves Setting records from the DAO through an in-memory map. getSettingByUnitId and the default
 * getters read the map first and fill it on a miss. updateOrAddSetting writes through and evicts
 * the unit, so the next read reloads it. getSettingAll bypasses the map entirely.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.SettingDao
import com.alrebex.cache.database.entity.Setting

/**
 * Settings by unit id, cached in a plain unbounded map; an update drops the unit's entry.
 */
object SettingRepository {

    private val settingDao: SettingDao = CacheDatabase.getInstance().getSettingDao()

    /**
     * Keyed by unit id; default settings are looked up under their default key but stored under
     * the unitId the DAO returns.
     */
    private val settingCache: MutableMap<String, Setting> = mutableMapOf()

    fun getSettingAll(): List<Setting> {
        // Always read from the DAO, never from or into the cache, with null rows removed.
        return settingDao.getSettingAll().filterNotNull()
    }

    /**
     * Each default getter follows the same pattern with its own key; the DAO result is non-null,
     * so it is always cached after a miss.
     */
    fun getSettingByDefaultBanner() : Setting {
        if (settingCache.containsKey("def_banner")) {
            return settingCache["def_banner"]!!
        }
        val setting = settingDao.getSettingByDefault("def_banner")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultFlowIcon() : Setting {
        if (settingCache.containsKey("def_flowicon")) {
            return settingCache["def_flowicon"]!!
        }
        val setting = settingDao.getSettingByDefault("def_flowicon")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultInterstitial() : Setting {
        if (settingCache.containsKey("def_iv")) {
            return settingCache["def_iv"]!!
        }
        val setting = settingDao.getSettingByDefault("def_iv")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultNative() : Setting {
        if (settingCache.containsKey("def_native")) {
            return settingCache["def_native"]!!
        }
        val setting = settingDao.getSettingByDefault("def_native")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultNativeIcon() : Setting {
        if (settingCache.containsKey("def_native_icon")) {
            return settingCache["def_native_icon"]!!
        }
        val setting = settingDao.getSettingByDefault("def_native_icon")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultRewardVideo() : Setting {
        if (settingCache.containsKey("def_rv")) {
            return settingCache["def_rv"]!!
        }
        val setting = settingDao.getSettingByDefault("def_rv")
        settingCache[setting.unitId] = setting
        return setting
    }

    fun getSettingByDefaultSplash(): Setting {
        if (settingCache.containsKey("def_splash")) {
            return settingCache["def_splash"]!!
        }
        val setting = settingDao.getSettingByDefault("def_splash")
        settingCache[setting.unitId] = setting
        return setting
    }

    /**
     * A cached entry is returned without touching the DAO; a unit the DAO does not know is not
     * cached, so every such call queries again.
     */
    fun getSettingByUnitId(unitId: String): Setting? {
        if (settingCache.containsKey(unitId)) {
            // containsKey is checked rather than a null get, though only non-null settings are
            // ever stored.
            return settingCache[unitId]
        }
        val setting = settingDao.getSettingByUnitId(unitId)
        if (setting != null) {
            settingCache[unitId] = setting
        }
        return setting
    }

    /**
     * Writes to the database and drops any cached entry for the same unit, so the next read
     * reloads it.
     */
    fun updateOrAddSetting(setting: Setting) {
        settingDao.updateOrAddSetting(setting)
        settingCache.remove(setting.unitId)
    }
}

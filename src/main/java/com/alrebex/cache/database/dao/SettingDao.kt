/*
 * Stores ad settings keyed by unit id. updateOrAddSetting performs an insert-or-update by checking
 * for an existing row with getSettingByUnitId. getSettingByDefault always returns a Setting,
 * falling back to an unsaved object. isCacheValid does not read the table; it checks a timestamp
 * kept in shared preferences.
 */
package com.alrebex.cache.database.dao

import com.alrebex.RContext
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil

class SettingDao(database: FreezaDatabaseHelper) : FreezaDao(database) {

    fun getSettingAll(): List<Setting?> {
        return select(Setting::class.java, null, null, null, null)
    }

    fun getSettingByUnitId(
        @Parameter(columnName = "unit_id") unitId: String
    ): Setting? {
        val list = select(
            Setting::class.java,
            {
                arrayOf(unitId)
            },
            null,
            null,
            1
        )
        return if (list.isNotEmpty()) list[0] as Setting else null
    }

    fun getSettingByDefault(defaultAdType: String): Setting {
        return findOrCreateSetting(defaultAdType)
    }

    /**
     * When nothing matches, this returns a new Setting with only unitId set. That object is never
     * inserted, so repeated calls keep returning fresh defaults until updateOrAddSetting saves
     * one.
     */
    private fun findOrCreateSetting(
        @Parameter(columnName = "unit_id") defaultAdType: String,
    ): Setting {
        val list = select(
            Setting::class.java,
            {
                arrayOf(defaultAdType)
            },
            null,
            null,
            null
        )

        return if (list.isNotEmpty()) {
            list[0] as Setting
        } else {
            Setting().apply {
                unitId = defaultAdType
            }
        }
    }

    /**
     * The key defaults to setting.unitId, so the lookup and the update both target the row of the
     * setting being saved.
     */
    fun updateOrAddSetting(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String = setting.unitId,
    ) {
        if (getSettingByUnitId(unitId) == null) {
            insert(setting)
        } else {
            update(
                setting,
                {
                    arrayOf(unitId)
                },
                null
            )
        }
    }

    /**
     * The cache is valid for 6 hours, which is 21,600,000 ms, after the stored cache_time.
     */
    fun isCacheValid(): Boolean {
        val cacheTime: Long = SharedPreferencesUtil.getLong(
            RContext.getInstance().context,
            "rx_setting",
            "cache_time",
            0L
        )
        val currentTime = System.currentTimeMillis()
        // A missing cache_time defaults to 0, which makes the difference huge and returns false. A
        // cache_time set in the future gives a negative difference, which returns true.
        return currentTime - cacheTime < 6 * 60 * 60 * 1000
    }
}

/*
 * Maps one row of the rx_setting table, keyed by unit_id, to per-unit settings: close-button delay
 * and position, ad cache time, screen position, and several integer flags and values. The
 * library's annotations name each column.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

@Entity(tableName = "rx_setting")
data class Setting(

    @PrimaryKey
    @ColumnInfo(name = "unit_id")
    var unitId : String,

    @ColumnInfo(name = "close_button_delay_time")
    var closeButtonDelayTime : Int,

    @ColumnInfo(name = "close_button_pos")
    var closeButtonPos : Int,

    @ColumnInfo(name = "ad_cache_time")
    var adCacheTime : Long,

    @ColumnInfo(name = "position_x")
    var positionX : Int = 0,

    @ColumnInfo(name = "position_y")
    var positionY : Int = 20,

    @ColumnInfo(name = "drag_enable")
    var dragEnable : Int = -1,

    @ColumnInfo(name = "half_hidden")
    var halfHidden : Int = 5,

    @ColumnInfo(name = "reshow_time")
    var reShowTime : Int = 5,

    @ColumnInfo(name = "auto_refresh")
    var arEnable : Int = 0,

    @ColumnInfo(name = "shack_enable")
    var shackEnable : Int = 0,

    @ColumnInfo(name = "shack_hint")
    var shackHint : String = "",
) {
    /**
     * The no-argument form sets an empty unitId, a close delay of 3, a close position of 2 and an
     * ad cache time of 24*60*60 = 86400. All other fields keep their declared defaults, such as
     * positionY 20 and dragEnable -1.
     */
    constructor() : this("", 3, 2, 24 * 60 * 60L)

    companion object {
        // These are fixed def_-prefixed keys, one per ad format name; nothing in this class reads
        // them.
        const val KEY_DEF_BANNER = "def_banner"
        const val KEY_DEF_REWARDVIDEO = "def_rv"
        const val KEY_DEF_INTERSTITIAL = "def_iv"
        const val KEY_DEF_NATIVE = "def_native"
        const val KEY_DEF_SPLASH = "def_splash"
        const val KEY_DEF_FLOWICON = "def_flowicon"
        const val KEY_DEF_NATIVE_ICON = "def_native_icon"
    }
}

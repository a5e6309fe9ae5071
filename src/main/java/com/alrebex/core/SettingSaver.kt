/*
 * Turns a settings JSON into Setting and Template rows and records when it did so. saveSettings is
 * the entry point. Entries under "unit" become Setting rows keyed by uid, then each unit's
 * template is stored, then one default row is written for each of seven ad types from the def_*
 * objects. Finally the current time is stored as "cache_time" in the "rx_setting" preferences.
 * applyUnitSetting fills the common fields, and applyFlowIconConfig runs after it, so its values
 * replace some of them.
 */
package com.alrebex.core

import com.alrebex.RContext
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.rcommonlib.utils.SharedPreferencesUtil
import org.json.JSONObject

class SettingSaver {

    companion object {
        const val bannerKey = "def_banner"

        const val splashKey = "def_splash"

        const val nativeKey = "def_native"

        const val rewardKey = "def_rv"

        const val ivKey = "def_iv"

        const val iconKey = "def_ic"

        const val flowIconKey = "def_fic"

        const val unitKey = "unit"

        //close
        const val closeTimeKey = "scbt"

        const val closePosKey = "scbp"
        const val actKey = "act"
        const val uidKey = "uid"
        const val rcbKey = "rcb"

        // flow
        const val ifwspKey = "ifwsp"
        const val fwgKey = "fwg"
        const val fwdKey = "fwd"
        const val fwscbKey = "fwscb"
        const val scrKey = "scr"

        const val ssKey = "ss"
        const val stKey = "st"
    }

    /**
     * Each child object's "uid" becomes unitId. A missing uid gives "0", and a missing child
     * object gives "null", because Kotlin's toString on a null receiver returns that text.
     */
    private fun saveUnitSettings(jsonObject: JSONObject?) {

        jsonObject?.let {

            it.keys().forEach {  key ->
                val setting = it.optJSONObject(key)

                val unit = Setting()
                unit.unitId = setting?.optInt(uidKey).toString()
                applyUnitSetting(unit, setting)

                setting?.let {
                    // Unit entries get flow-icon fields only when they carry "fwg". Type code 5 is
                    // passed so the check inside applyFlowIconConfig lets them through.
                    if (it.has(fwgKey)) {
                        applyFlowIconConfig(5, setting, unit)
                    }
                }
                SettingRepository.updateOrAddSetting(unit)
            }
        }
    }

    /**
     * Each unit's "tpl", keyed "unit_<uid>" under "unit", becomes its Template row.
     */
    private fun saveTemplates(json: JSONObject?) {
        json?.optJSONObject(unitKey)?.keys()?.forEach { key ->
            val unitId = json.optJSONObject(unitKey)?.optJSONObject(key)?.optInt(uidKey).toString()
            TemplateLoader().findTemplate(unitId, json)?.let { TemplateRepository.onChange(it) }
        }
    }

    fun saveSettings(json: JSONObject?) {
        saveUnitSettings(json?.optJSONObject(unitKey))
        saveTemplates(json)
        // A default row is written even when its JSON object is null. applyUnitSetting then does
        // nothing, so the row keeps Setting's own defaults except for the fields
        // applyFlowIconConfig sets.
        saveDefaultSetting(2, json?.optJSONObject(bannerKey))
        saveDefaultSetting(3, json?.optJSONObject(splashKey))
        saveDefaultSetting(42, json?.optJSONObject(nativeKey))
        saveDefaultSetting(287, json?.optJSONObject(ivKey))
        saveDefaultSetting(94, json?.optJSONObject(rewardKey))
        saveDefaultSetting(4, json?.optJSONObject(iconKey))
        saveDefaultSetting(5, json?.optJSONObject(flowIconKey))
        saveCacheTime()
    }

    // ad type codes: 2 banner, 3 splash, 42 native, 94 reward video, 287 interstitial, 4 native icon, 5 flow icon
    private fun saveDefaultSetting(adType: Int, setting: JSONObject?) {
        val unit = Setting()
        // The native icon and flow icon ids differ from their JSON keys ("def_ic" becomes
        // "def_native_icon"). A code not listed leaves unitId at Setting's default.
        when (adType) {
            2 -> {
                unit.unitId = "def_banner"
            }

            3 -> {
                unit.unitId = "def_splash"
            }

            42 -> {
                unit.unitId = "def_native"
            }

            94 -> {
                unit.unitId = "def_rv"
            }

            287 -> {
                unit.unitId = "def_iv"
            }

            4 -> {
                unit.unitId = "def_native_icon"
            }

            5 -> {
                unit.unitId = "def_flowicon"
            }
        }
        applyUnitSetting(unit, setting)

        // This must run after applyUnitSetting so that the flow icon's fixed cache time and
        // "fwscb" delay replace "act" and "scbt".
        applyFlowIconConfig(adType, setting, unit)

        SettingRepository.updateOrAddSetting(unit)
    }

    private fun applyFlowIconConfig(
        adType: Int,
        setting: JSONObject?,
        unit: Setting
    ) {
        // The cache time is 300 regardless of "act". optInt returns 0 for an absent key, so the ?:
        // fallbacks (3, 0, -1) apply only when setting itself is null.
        if (adType == 5) {
            unit.adCacheTime = 300L

            unit.closeButtonDelayTime = setting?.optInt(fwscbKey) ?: 3
            // "ifwsp" is expected as "x,y"; the default "0,20" gives positionX 0 and positionY 20.
            // Any other part count leaves the positions untouched, and toInt throws
            // NumberFormatException on non-numeric parts.
            setting?.optString(ifwspKey, "0,20")?.split(",")?.let {
                if (it.size == 2) {
                    unit.positionX = it[0].toInt()
                    unit.positionY = it[1].toInt()
                }
            }

            unit.dragEnable = setting?.optInt(fwdKey) ?: 0
            unit.halfHidden = setting?.optInt(fwgKey) ?: -1

            // The re-show time is 10 whether the key is missing or the setting is null.
            unit.reShowTime = setting?.optInt(rcbKey, 10) ?: 10
        }

    }

    private fun applyUnitSetting(unit: Setting, json: JSONObject?) {
        json?.let {
            // The defaults are a close delay of 3, a close position of 2, a cache time of 86400,
            // and -1 for "scr" and "ss". optString returns "" when "st" is absent.
            unit.closeButtonDelayTime = it.optInt(closeTimeKey, 3)
            unit.closeButtonPos = it.optInt(closePosKey, 2)
            unit.adCacheTime = it.optLong(actKey, 86400L)//60 * 60 * 24L

            unit.arEnable = it.optInt(scrKey, -1)

            unit.shackEnable = it.optInt(ssKey, -1)
            unit.shackHint = it.optString(stKey)
        }
    }

    private fun saveCacheTime() {
        // Stores wall-clock milliseconds at the moment the save finishes.
        SharedPreferencesUtil.putLong(
            RContext.getInstance().context, "rx_setting", "cache_time", System.currentTimeMillis()
        )
    }

}

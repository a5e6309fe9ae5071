/*
 * Builds a Template from one unit entry of a settings JSON. findTemplate looks up "unit_<unitId>"
 * under "unit" and returns null when either level is missing. parseTemplate copies the "tpl"
 * fields, using 0 or an empty string when a field is absent.
 */
package com.alrebex.core

import com.alrebex.cache.database.entity.Template
import org.json.JSONObject

class TemplateLoader {

    companion object {
        const val tplKey = "tpl"
        const val idKey = "id"
        const val atKey = "at"
        const val oriKey = "ori"
        const val fctaKey = "fcta"
    }

    fun findTemplate(unitId: String, json: JSONObject?): Template? {
        val total = json?.optJSONObject("unit")

        val unitSetting = total?.optJSONObject("unit_$unitId")

        return unitSetting?.let {
            parseTemplate(it)
        }
    }

    private fun parseTemplate(unitSetting: JSONObject?): Template {

        val template = Template()
        template.unitId = unitSetting?.optInt("uid").toString()
        unitSetting?.optJSONObject(tplKey)?.let {
            template.templateId = it.optInt(idKey, 0)
            template.templateAdType = it.optInt(atKey, 0)
            template.templateOrientation = it.optInt(oriKey, 0)
            template.templateCta = it.optString(fctaKey, "")

            // templateTime is stamped only for a nonzero template id. Without "tpl", the Template
            // carries just its unitId.
            if (template.templateId != 0) {
                template.templateTime = System.currentTimeMillis()
            }
        }

        return template

    }

}

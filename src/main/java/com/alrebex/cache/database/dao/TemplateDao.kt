/*
 * Keeps one template row per unit id. getTemplateByUnitId returns the first row matching unit_id
 * or null, and updateOrAddSetting uses that lookup to choose between an insert and an update
 * filtered on the same unit_id, which defaults to the template's own.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.Template
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class TemplateDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getTemplateByUnitId(@Parameter(columnName = "unit_id") unitId: String): Template? {
        val data =
            select(Template::class.java, { arrayOf(unitId) }, null,  null, null)
        return if (data.isEmpty()) {
            null
        } else {
            data[0]
        }
    }

    fun updateOrAddSetting(
        template: Template,
        @Parameter(columnName = "unit_id") unitId: String = template.unitId
    ) {
        if (getTemplateByUnitId(unitId) == null) {
            insert(template)
        } else {
            update(template, { arrayOf(unitId) }, null)
        }
    }
}

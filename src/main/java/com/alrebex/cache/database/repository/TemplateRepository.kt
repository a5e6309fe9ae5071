/*
 * Supplies templates by unit id through an LruCache in front of the DAO and, as a ChangeListener,
 * takes changed templates, refreshing an already cached copy before persisting it.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.ChangeListener
import com.alrebex.cache.LruCache
import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.TemplateDao
import com.alrebex.cache.database.entity.Template

object TemplateRepository : ChangeListener<Template> {

    private val templateDao: TemplateDao = CacheDatabase.getInstance().getTemplateDao()

    private val templateCache: LruCache<String, Template> = LruCache(7)

    fun getTemplateByUnitId(unitId: String): Template {
        if (templateCache.containsKey(unitId)) {
            return templateCache[unitId]!!
        }
        val template = templateDao.getTemplateByUnitId(unitId)
        if (template != null) {
            templateCache.put(unitId, template)
        }
        // An unknown unit gets a new default Template that is not cached, so later calls for it
        // query the DAO again.
        return template ?: Template()
    }

    fun updateOrAddSetting(template: Template) {
        templateDao.updateOrAddSetting(template)
    }

    override fun onChange(data: Template) {
        // Units not yet cached are left out, so they load from the database on first read.
        if (templateCache.containsKey(data.unitId)) {
            templateCache.put(data.unitId, data)
        }
        updateOrAddSetting(data)
    }
}

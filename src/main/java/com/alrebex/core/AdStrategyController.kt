package com.alrebex.core

import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.cache.database.repository.TemplateRepository

/**
 * Base of a loaded ad object: its unit's template and how many offer requests the unit made today.
 */
abstract class AdStrategyController(private val mUnitId: String) {

    val template: Template
        get() = TemplateRepository.getTemplateByUnitId(mUnitId)

    val historicTimes: Int
        get() = RequestTimesRepository.getHistoryTimes(mUnitId)
}

/*
 * Singleton that passes flow-icon offer calls straight to its DAO, with no caching or filtering of
 * its own; the DAO is bound once, at first use of the object.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.FlowIconDao
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.Setting

object FlowIconRepository {
    private val flowIconDao: FlowIconDao = CacheDatabase.getInstance().getFlowIconDao()

    fun addOfferAndGet(offerFlowIcon: OfferFlowIcon): OfferFlowIcon? {
        // The DAO's nullable result is handed back unchanged.
        return flowIconDao.addOfferAndGet(offerFlowIcon)
    }

    fun addOrUpdateOffer(offerFlowIcon: OfferFlowIcon) {
        return flowIconDao.addOrUpdateOffer(offerFlowIcon)
    }

    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String): OfferFlowIcon? {
        // Setting and unit id both go to the DAO; this layer applies no rule of its own.
        return flowIconDao.getEffectiveOfferByUnitId(setting, unitId)
    }

    fun updateOfferById(offerFlowIcon: OfferFlowIcon) {
        return flowIconDao.updateOfferById(offerFlowIcon)
    }
}

/*
 * Singleton forwarding splash offer storage to its DAO: upsert, deletion by offer and unit id, and
 * two lookups by Setting and unit id, one for an effective offer and one for a show offer.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting

object SplashRepository {

    private val splashDao: SplashDao = CacheDatabase.getInstance().getSplashDao()

    fun addOrUpdateOffer(offerSplash: OfferSplash) {
        return splashDao.addOrUpdateOffer(offerSplash)
    }

    fun deleteOfferByOfferId(offerId: String, unitId: String) {
        return splashDao.deleteOfferByOfferId(offerId, unitId)
    }

    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        return splashDao.getEffectiveOfferByUnitId(setting, unitId)
    }

    fun getShowOfferByUnitId(setting: Setting, unitId: String): OfferSplash? {
        // Takes the same arguments as the effective lookup; which offer is chosen is left to the
        // DAO.
        return splashDao.getShowOfferByUnitId(setting, unitId)
    }
}

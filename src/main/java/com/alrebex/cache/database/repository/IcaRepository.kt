/*
 * Forwarding singleton for ICA offer records keyed by offer id; each method calls the matching DAO
 * method and returns its result as is.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.entity.OfferICA

object IcaRepository {
    private val icaDao: IcaDao = CacheDatabase.getInstance().getIcaDao()

    fun addOfferIca(offerICA: OfferICA) {
        return icaDao.addOfferIca(offerICA)
    }

    fun deleteOfferIcaByOfferId(offerId: String) {
        return icaDao.deleteOfferIcaByOfferId(offerId)
    }

    fun getInvalidOfferIcaAll(): List<OfferICA>? {
        // May be null as well as empty, since no filterNotNull is applied here.
        return icaDao.getInvalidOfferIcaAll()
    }

    fun getOfferIcaByOfferId(offerId: String): OfferICA? {
        return icaDao.getOfferIcaByOfferId(offerId)
    }

    fun updateOfferIcaByOfferId(offerICA: OfferICA) {
        return icaDao.updateOfferIcaByOfferId(offerICA)
    }
}

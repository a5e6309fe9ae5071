/*
 * Reads offer resources by offer id and, when an offer is shown, asks the DAO to update the
 * resource for that offer's id and rid.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.OfferResourceDao
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferResource

object OfferResourceRepository {

    private val offerResourceDao: OfferResourceDao =
        CacheDatabase.getInstance().getOfferResourceDao()

    fun getOfferResource(offerId: String): OfferResource? {
        return offerResourceDao.getOfferResource(offerId)
    }

    fun onOfferResourceShow(offer: OfferBase?) {
        // A null offer is ignored, so callers need not check first.
        offer ?: return
        offerResourceDao.updateResource(offer.offerId, offer.rid)
    }
}

/*
 * Thin singleton over the banner DAO: every call forwards to it, and only getAllBanner changes the
 * result, by dropping null rows.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.entity.OfferBanner

object BannerRepository {

    /**
     * Fetched once, when the object is first touched, so CacheDatabase.getInstance() must work by
     * then.
     */
    private val bannerDao: BannerDao = CacheDatabase.getInstance().getBannerDao()

    fun deleteBanner(pOfferId: String, pUnitId: String): Boolean {
        return bannerDao.deleteBanner(pOfferId, pUnitId)
    }

    fun getAllBanner(): List<OfferBanner> {
        // Null rows from the DAO are dropped, giving a non-null list that is empty when nothing is
        // stored.
        return bannerDao.getAllBanner().filterNotNull()
    }

    fun getBannerByUnitId(pUnitId: String): OfferBanner? {
        return bannerDao.getBannerByUnitId(pUnitId)
    }

    fun getBannerOffer(pOfferId: String, pUnitId: String): OfferBanner? {
        return bannerDao.getBannerOffer(pOfferId, pUnitId)
    }

    fun updateOrAddBanner(pOfferBanner: OfferBanner) {
        bannerDao.updateOrAddBanner(pOfferBanner)
    }
}

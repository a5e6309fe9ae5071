/*
 * Singleton wrapping the interstitial DAO: caching, lookup by unit id and removal all forward to
 * it, and removal is keyed by a video offer's unit and offer ids.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferVideo

object InterstitialRepository {

    private val interstitialDao: InterstitialDao = CacheDatabase.getInstance().getInterstitialDao()

    fun cacheInterstitial(inter: OfferInterstitial) {
        interstitialDao.cacheInterstitial(inter)
    }

    fun getInterstitialByUnitId(unitId: String?): OfferInterstitial? {
        return interstitialDao.getInterstitialByUnitId(unitId)
    }

    fun removeCache(video: OfferVideo?): Unit? {
        // A null video skips the DAO and yields null; otherwise the result is Unit.
        return video?.let {
            interstitialDao.removeCache(video.unitId, video.offerId)
        }
    }
}

/*
 * Forwards reward-video caching, lookup by unit id and removal to its DAO; cacheRewardVideo takes
 * any OfferBase, not only an OfferRewardVideo.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo

object RewardVideoRepository {

    private val rewardVideoDao: RewardVideoDao = CacheDatabase.getInstance().getRewardVideoDao()

    fun cacheRewardVideo(video: OfferBase) {
        rewardVideoDao.cacheRewardVideo(video)
    }

    fun getRewardVideoByUnitId(unitId: String?): OfferRewardVideo? {
        return rewardVideoDao.getRewardVideoByUnitId(unitId)
    }

    fun removeCache(base: OfferBase?): Unit? {
        // Null skips the DAO and returns null; otherwise the unit and offer ids select what the
        // DAO removes.
        return base?.let {
            rewardVideoDao.removeCache(base.unitId, base.offerId)
        }
    }
}

/*
 * Caches reward-video offers, with each row identified by the pair of unit id and offer id.
 * cacheRewardVideo does an insert-or-update after checking for an existing row through getByOffer.
 * removeCache deletes by the same pair. getRewardVideoByUnitId returns the first cached video for
 * a unit, whatever its offer.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class RewardVideoDao(frezzaDB: FreezaDatabaseHelper) : FreezaDao(frezzaDB) {

    fun removeCache(
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "offer_id") offerId: String
    ) {
        delete(
            OfferRewardVideo::class.java,
            {
                arrayOf(unitId, offerId)
            },
            null
        )
    }

    /**
     * The unitId and offerId defaults come from the video itself, so callers normally pass only
     * the video.
     */
    fun cacheRewardVideo(
        video: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = video.unitId,
        @Parameter(columnName = "offer_id") offerId: String = video.offerId
    ) {
        // Checking first decides between update and insert, so caching the same unit and offer
        // again replaces the row and does not add a duplicate.
        if (getByOffer(video) != null) {
            update(
                video,
                {
                    arrayOf(unitId, offerId)
                },
                null
            )
        } else {
            insert(video)
        }
    }

    fun getByOffer(
        offer: OfferBase,
        @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offer.offerId
    ): OfferRewardVideo? {
        val list = select(
            OfferRewardVideo::class.java,
            {
                arrayOf(unitId, offerId)
            },
            null,
            null,
            1
        )

        return if (list.isNotEmpty()) list[0] as OfferRewardVideo else null
    }

    fun getRewardVideoByUnitId(
        @Parameter(columnName = "unit_id") unitId: String?
    ): OfferRewardVideo? {
        // A null unit id returns null without querying.
        if (unitId == null) {
            return null
        }

        val list = select(
            OfferRewardVideo::class.java,
            {
                arrayOf(unitId)
            },
            null,
            null,
            1
        )

        return if (list.isNotEmpty()) list[0] as OfferRewardVideo else null
    }
}

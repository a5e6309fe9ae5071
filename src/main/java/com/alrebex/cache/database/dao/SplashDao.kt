/*
 * Stores splash offers keyed by offer id and unit id through the FreezaDao select, insert, update
 * and delete helpers, with each lambda returning key values in the same order as the method's
 * @Parameter columns. Writes go through addOrUpdateOffer, which looks the row up first and then
 * inserts or updates it. Reads return one offer per unit or null, picking the newest cache_time
 * first.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class SplashDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    private fun queryByOfferAndUnit(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String,
    ): List<OfferSplash> {
        return select(OfferSplash::class.java, {
            arrayOf(offerId, unitId)
        }, null, null, null)
    }

    /**
     * The key defaults come from the entity itself, so a caller usually passes only offerSplash.
     * Passing other ids changes which row the lookup and the update filter on.
     */
    fun addOrUpdateOffer(
        offerSplash: OfferSplash, @Parameter(columnName = "offer_id") offerId: String = offerSplash.offerId,
        @Parameter(columnName = "unit_id") unitId: String = offerSplash.unitId
    ) {
        if (queryByOfferAndUnit(offerId, unitId).isEmpty()) {
            insert(offerSplash)
        } else {
            update(offerSplash, {
                arrayOf(offerId, unitId)
            }, null)
        }
    }

    fun deleteOfferByOfferId(
        @Parameter(columnName = "offer_id") offerId: String,
        @Parameter(columnName = "unit_id") unitId: String
    ) {
        delete(OfferSplash::class.java, {
            arrayOf(offerId, unitId)
        }, null)
    }

    /**
     * The default cutoff turns adCacheTime seconds into milliseconds, so 3600 gives one hour
     * before now. The "=" and ">" operators then keep rows of this unit with cache_time newer than
     * that, sorted newest first and limited to one.
     */
    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime: Long = System.currentTimeMillis() - setting.adCacheTime * 1000
    ): OfferSplash? {
        val offers = select(
            OfferSplash::class.java, {
                arrayOf(unitId, cacheTime)
            }, {
                arrayOf("=", ">")
            }, "cache_time DESC", 1
        )
        return if (offers.isEmpty()) {
            null
        } else {
            offers[0]
        }
    }

    fun getShowOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
    ): OfferSplash? {
        val offers = select(
            OfferSplash::class.java, {
                arrayOf(unitId)
            }, null, "cache_time DESC", null
        )
        return if (offers.isEmpty()) {
            null
        } else {
            offers[0]
        }
    }

}

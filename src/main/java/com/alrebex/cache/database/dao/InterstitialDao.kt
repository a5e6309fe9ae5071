/*
 * Caches OfferInterstitial rows keyed by the unit_id and offer_id pair, with cacheInterstitial
 * acting as an upsert built on getByOffer. Lookups cap the result at one row and cast it,
 * returning null when nothing matches.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class InterstitialDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun cacheInterstitial(inter: OfferInterstitial,
                          @Parameter(columnName = "unit_id") unitId: String = inter.unitId,
                          @Parameter(columnName = "offer_id") offerId: String = inter.offerId) {
        // Updates the row matching both ids when getByOffer finds one, otherwise inserts; both ids
        // default to the entity's own fields.
        getByOffer(inter)?.let {
            update(inter, { arrayOf(unitId, offerId) }, null)
        } ?: insert(inter)
    }

    fun getByOffer(offer: OfferInterstitial,
                   @Parameter(columnName = "unit_id") unitId: String = offer.unitId,
                   @Parameter(columnName = "offer_id") offerId: String = offer.offerId): OfferInterstitial? {

        val list = select(
            OfferInterstitial::class.java,
            { arrayOf(unitId, offerId) },
            null, null, 1
        )

        return if (list.isNotEmpty()) list[0] as OfferInterstitial else null
    }

    fun getInterstitialByUnitId(@Parameter(columnName = "unit_id") unitId: String?): OfferInterstitial?{
        // A null unit id returns null before any query runs.
        unitId ?: return null
        val list = select(
            OfferInterstitial::class.java,
            { arrayOf(unitId) },
            null, null, 1
        )

        // Only unit_id is matched and no order clause is given, so which row comes back when
        // several offers share a unit is not fixed by this call.
        return if (list.isNotEmpty()) list[0] as OfferInterstitial else null
    }

    fun removeCache(@Parameter(columnName = "unit_id") unitId: String,
                    @Parameter(columnName = "offer_id") offerId: String){
        delete(OfferInterstitial::class.java, { arrayOf(unitId, offerId) }, null)
    }
}

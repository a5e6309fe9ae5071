/*
 * Reads and writes banner offers keyed by the offer_id and unit_id pair. Each query passes its
 * values in the order of the method's @Parameter columns. updateOrAddBanner relies on
 * getBannerOffer to choose between insert and update.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class BannerDao internal constructor(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getBannerOffer(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String
    ): OfferBanner? {
        // Fetches at most one row, and an empty list yields null.
        val list = select(OfferBanner::class.java, { arrayOf(pOfferId, pUnitId) }, null, null, 1)
        return if (!list.isEmpty()) list[0] else null
    }

    fun updateOrAddBanner(
        pOfferBanner: OfferBanner,
        @Parameter(columnName = "offer_id") offerId: String = pOfferBanner.offerId,
        @Parameter(columnName = "unit_id") unitId: String = pOfferBanner.unitId
    ) {
        // Existence is checked with the banner's own ids. The update matches the offerId and
        // unitId arguments, which default to those same ids.
        if (getBannerOffer(pOfferBanner.offerId, pOfferBanner.unitId) == null) {
            insert(pOfferBanner)
        } else {
            update(pOfferBanner, { arrayOf(offerId, unitId) }, null)
        }
    }

    fun getAllBanner(): List<OfferBanner?> {
        return select(OfferBanner::class.java, null, null, null, null)
    }

    fun getBannerByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): OfferBanner? {
        // Fetches every banner for the unit, sorted newest cache_time first, so element 0 is the
        // most recently cached one.
        val list = select(OfferBanner::class.java, { arrayOf(pUnitId) }, { arrayOf("=") }, "cache_time DESC", null)
        return if (!list.isEmpty()) list[0] else null
    }

    fun deleteBanner(
        @Parameter(columnName = "offer_id") pOfferId: String,
        @Parameter(columnName = "unit_id") pUnitId: String
    ): Boolean {
        // True only if at least one matching row was removed.
        return delete(OfferBanner::class.java, { arrayOf(pOfferId, pUnitId) }, null) > 0
    }
}

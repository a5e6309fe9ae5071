/*
 * Keeps OfferNativeIcon rows keyed by the offer_id and unit_id pair, with updateOrAddNativeIcon
 * choosing update or insert after a lookup through getNativeIconOffer. getNativeIconByUnitId
 * returns the most recently cached icon for a unit, and deletes report whether a row was removed.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeIconDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getAllNativeIcon(): List<OfferNativeIcon?> {
        return select(OfferNativeIcon::class.java, null, null, null, null)
    }

    fun deleteNativeIcon(@Parameter(columnName = "offer_id") pOfferId: String,
                         @Parameter(columnName = "unit_id") pUnitId: String): Boolean {
        // True only when more than zero rows were deleted.
        return delete(OfferNativeIcon::class.java, { arrayOf(pOfferId, pUnitId) }, null) > 0
    }

    fun getNativeIconByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): OfferNativeIcon? {
        val list = select(
                OfferNativeIcon::class.java,
                { arrayOf(pUnitId) }, { arrayOf("=") }, "cache_time DESC", null
        )
        // No limit is passed, so all of the unit's rows are fetched by cache_time descending and
        // only the newest is returned.
        return if (list.isNotEmpty()) list[0] as OfferNativeIcon else null
    }

    fun getNativeIconOffer(@Parameter(columnName = "offer_id") pOfferId: String,
                           @Parameter(columnName = "unit_id") pUnitId: String): OfferNativeIcon? {

        val list = select(
                OfferNativeIcon::class.java,
                { arrayOf(pOfferId, pUnitId) }, null, null, 1
        )
        return if (list.isNotEmpty()) list[0] as OfferNativeIcon else null
    }

    fun updateOrAddNativeIcon(pOfferNativeIcon: OfferNativeIcon,
                              @Parameter(columnName = "offer_id") offerId: String = pOfferNativeIcon.offerId,
                              @Parameter(columnName = "unit_id") unitId: String = pOfferNativeIcon.unitId) {
        // Existence is checked with the entity's own ids, while the update matches the offerId and
        // unitId parameters, which default to those same ids.
        if (getNativeIconOffer(pOfferNativeIcon.offerId, pOfferNativeIcon.unitId) == null) {
            insert(pOfferNativeIcon)
        } else {
            update(pOfferNativeIcon, { arrayOf(offerId, unitId) }, null)
        }
    }
}

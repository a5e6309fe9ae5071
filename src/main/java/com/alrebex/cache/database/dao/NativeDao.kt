/*
 * Stores and queries OfferNative rows by unique_id, unit_id or the offer_id and unit_id pair.
 * Reads return the whole table, a unit's rows newest first, or a single row, and deletes report
 * whether any row was removed.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class NativeDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getAllNative(): List<OfferNative?> {
        return select(OfferNative::class.java, null, null, null, null)
    }

    fun deleteNative(@Parameter(columnName = "unique_id") pUniqueId: String): Boolean {
        // True only when delete reports more than zero affected rows.
        return delete(OfferNative::class.java, { arrayOf(pUniqueId) }, null) > 0
    }

    fun getNativeByUnitId(@Parameter(columnName = "unit_id") pUnitId: String): List<OfferNative?>? {
        val ret = select(OfferNative::class.java, { arrayOf(pUnitId) },
                { arrayOf("=") }, "cache_time DESC", null)
        // Rows come back ordered by cache_time descending; an empty result becomes null rather
        // than an empty list, so callers must check for null.
        return if (ret.isEmpty()) null else ret
    }

    fun getNativeOffer(@Parameter(columnName = "offer_id") pOfferId: String,
                       @Parameter(columnName = "unit_id") pUnitId: String): OfferNative? {

        val list = select(
                OfferNative::class.java,
                { arrayOf(pOfferId, pUnitId) }, null, null, 1
        )
        return if (list.isNotEmpty()) list[0] as OfferNative else null
    }

    fun updateOrAddNative(pOfferNative: OfferNative,
                          @Parameter(columnName = "offer_id") offerId: String = pOfferNative.offerId,
                          @Parameter(columnName = "unit_id") unitId: String = pOfferNative.unitId) {
        insert(pOfferNative)
    }
}

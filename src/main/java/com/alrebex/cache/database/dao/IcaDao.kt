/*
 * Reads and writes OfferICA rows through the FreezaDao helpers, matching on offer_id or filtering
 * on invalid_time. Each call passes a lambda of match values, optionally a lambda of operators,
 * then an order clause and a row limit.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class IcaDao(db: FreezaDatabaseHelper) : FreezaDao(db) {

    fun getInvalidOfferIcaAll(@Parameter(columnName = "invalid_time") invalidCacheTime: Long = System.currentTimeMillis()): List<OfferICA> {
        // With the default of the current time, compares invalid_time with now using '>' and
        // returns all matches, unordered.
        return select(OfferICA::class.java, { arrayOf(invalidCacheTime) }, { arrayOf(">") }, null, null)
    }

    fun addOfferIca(offerICA: OfferICA) {
        insert(offerICA)
    }

    fun getOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String): OfferICA? {
        val list: List<Any> = select(
            OfferICA::class.java,
            { arrayOf(offerId) }, null, null, 1)

        return if (list.isNotEmpty()) list[0] as OfferICA else null
    }

    fun getRemoveAdsOffer(@Parameter(columnName = "invalid_time") invalidTime: Long = 0): List<OfferICA> {
        // With the default of 0 and the '!=' operator, returns every row whose invalid_time is not
        // 0.
        return select(OfferICA::class.java, { arrayOf(invalidTime) }, { arrayOf("!=") }, null, null)
    }

    fun deleteOfferIcaByOfferId(@Parameter(columnName = "offer_id") offerId: String) {
        delete(OfferICA::class.java, { arrayOf(offerId) }, null)
    }

    fun updateOfferIcaByOfferId(offerICA: OfferICA,
                                @Parameter(columnName = "offer_id") offerId: String = offerICA.offerId){
        update(offerICA, { arrayOf(offerId) }, null)
    }
}

/*
 * Stores flow icon offers and picks the newest unexpired, unclicked one for a unit. Upserts match
 * rows on offer_id and unit_id, and targeted updates match on id. addOfferAndGet reads an inserted
 * row back by unit, offer and cache time. Query values follow the order of each method's
 * @Parameter columns.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.Setting
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter

class FlowIconDao internal constructor(db: FreezaDatabaseHelper) : FreezaDao(db) {

    private fun selectOffers(@Parameter(columnName = "offer_id") offerId: String,@Parameter(columnName = "unit_id") unitId: String): List<OfferFlowIcon> {
        return select(OfferFlowIcon::class.java, { arrayOf(offerId,unitId) }, null, null, null)
    }

    fun addOfferAndGet(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "cache_time") cacheTime: Long = offerFlowIcon.cacheTime
    ) : OfferFlowIcon {
        insert(offerFlowIcon)
        // Reads the inserted row back by unit, offer and cache time. If that lookup finds nothing,
        // the passed object is returned as is.
        val list = select(OfferFlowIcon::class.java, { arrayOf(unitId,offerId,cacheTime) }, null, null, 1)
        return if (list.isEmpty()) offerFlowIcon else list[0]
    }

    fun addOrUpdateOffer(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "offer_id") offerId: String = offerFlowIcon.offerId,
        @Parameter(columnName = "unit_id") unitId: String = offerFlowIcon.unitId
    ) {
        if (selectOffers(offerId, unitId).isEmpty()) {
            insert(offerFlowIcon)
        } else {
            update(offerFlowIcon, { arrayOf(offerId, unitId) }, null)
        }
    }

    fun getEffectiveOfferByUnitId(
        setting: Setting,
        @Parameter(columnName = "unit_id") unitId: String,
        @Parameter(columnName = "cache_time") cacheTime:Long = System.currentTimeMillis() - setting.adCacheTime * 1000,
        @Parameter(columnName = "click_counts") clickCount:Int = 1
    ): OfferFlowIcon? {
        // The conditions are unit_id = unitId, cache_time > cutoff and click_counts < 1, sorted
        // newest first and limited to one row. The result is null when no offer qualifies.
        val list = select(OfferFlowIcon::class.java, { arrayOf(unitId,cacheTime,clickCount) },
            { arrayOf("=", ">", "<") }, "cache_time DESC", 1)
        return if (list.isEmpty()) null else list[0]
    }

    fun updateOfferById(
        offerFlowIcon: OfferFlowIcon,
        @Parameter(columnName = "id") id: Int = offerFlowIcon.id

    ) {
        update(offerFlowIcon, { arrayOf(id) }, null)
    }
}

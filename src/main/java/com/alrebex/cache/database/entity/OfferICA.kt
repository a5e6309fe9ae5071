/*
 * Row in rx_offer_ica that holds, for each offer id, an ica value, a show count and an invalid
 * time.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

@Entity(tableName = "rx_offer_ica")
data class OfferICA(
    @ColumnInfo(name = "offer_id")
    val offerId: String,

    @ColumnInfo(name = "ica")
    val ica: Int,

    @ColumnInfo(name = "show_counts")
    var showCounts: Int,

    @ColumnInfo(name = "invalid_time")
    var invalidTime: Long,
) {
    /**
     * No-argument constructor: empty offer id, ica 3, and zero for the count and the time.
     */
    constructor(): this("", 3, 0, 0)
}

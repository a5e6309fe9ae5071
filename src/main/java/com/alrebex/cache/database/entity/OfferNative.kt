/*
 * Native-ad offer stored in rx_offer_native under a unique id, with checks for required fields and
 * for cache age.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native")
class OfferNative(
    @ColumnInfo(name = "unique_id")
    val uniqueId: String,
) :OfferBase() {

    override fun parseJson(json: JSONObject) {
    }

    fun isParamsValid(): Boolean {
        return image.isNotEmpty() && clickUrl.isNotEmpty()
    }

    /**
     * Cache validity
     * @param pCacheDuration Seconds.
     */
    fun isCacheValid(pCacheDuration: Long): Boolean {
        // cacheTime is in milliseconds, so the seconds argument is scaled. For example, 300
        // accepts entries younger than 300000 ms; the bound is exclusive.
        return System.currentTimeMillis() - cacheTime < (pCacheDuration * 1000)
    }
}

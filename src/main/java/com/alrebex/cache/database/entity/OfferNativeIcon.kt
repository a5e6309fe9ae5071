/*
 * Native-icon offer stored in rx_offer_native_icon. It takes the application context from
 * RContext, returns empty ua and other-content strings, and adds validity and cache-age checks.
 */
package com.alrebex.cache.database.entity

import android.content.Context
import com.alrebex.RContext
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native_icon")
class OfferNativeIcon : OfferBase() {

    override val applicationContext: Context
        get() = RContext.getInstance().context

    override val ua: String
        get() = ""

    override val otherContent: String
        get() =  ""

    override fun parseJson(json: JSONObject) {

    }

    fun isParamsValid(): Boolean {
        // Unlike OfferNative, this check also requires a non-empty offerId.
        return offerId.isNotEmpty() && image.isNotEmpty() && clickUrl.isNotEmpty()
    }

    /**
     * Determine whether the cache is valid
     * @param pCacheDuration Seconds.
     */
    fun isCacheValid(pCacheDuration: Long): Boolean {
        // A duration of zero gives false unless cacheTime lies in the future.
        return System.currentTimeMillis() - cacheTime < (pCacheDuration * 1000)
    }
}

/*
 * Banner offer entity that adds raw ad markup to the shared offer fields, with checks for cache
 * age and usable content.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity

import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_banner")
data class OfferBanner(
    @ColumnInfo(name = "adm")
    var adm: String = ""
) : OfferBase() {

    /**
     * pCacheDuration is in seconds: an offer cached 100 s ago with a duration of 300 compares
     * 100000 < 300000, so it is still valid.
     */
    fun isCacheValid(pCacheDuration: Long): Boolean {
        return System.currentTimeMillis() - cacheTime < pCacheDuration * 1000
    }

    /**
     * 判断本次广告相关参数有无效性
     */
    fun isParamsValid(): Boolean {
        return if (adm.isNotEmpty()) {
            true
        } else {
            //判断参数有效性
            (offerId.isNotEmpty() && image.isNotEmpty() && clickUrl.isNotEmpty())
        }
    }

    override fun parseJson(json: JSONObject) {
        try {
            // getString throws when "adm" is absent, and the catch then leaves adm at its earlier
            // value.
            adm = json.getString("adm")
        } catch (e: JSONException) {
        }
    }

}

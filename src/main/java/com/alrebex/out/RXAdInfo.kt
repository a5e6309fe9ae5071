package com.alrebex.out

import com.alrebex.Const
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents the async result of the [RXSdkAd] ad loading.
 *
 * @property unitId The ad unit id configured on platform.
 * @property price Ad price to be used to compare between different ad markets, such as bidding market.
 *
 */
data class RXAdInfo(val unitId: String, var price: Double = 0.0) {

    /**
     * Return info string including unitId and price.
     *
     * @return JSON format string including unitId and price
     *  such as {"unit_id": "your_unit_id", "price": 0.0}
     */
    fun getAdInfoString()= JSONObject().apply {
        // A JSONException here is swallowed, so the returned string may lack one or both keys.
        try {
            put("unit_id", unitId)
            put("price", price)
        } catch (e: JSONException) {
            if(Const.LOG_CONFIG.onlineDebug) e.printStackTrace()
        }
    }.toString()
}

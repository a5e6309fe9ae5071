/*
 * Parses a refresh response into a new OfferNativeIcon for the same unit, reading only the first
 * array element. A valid offer goes to offerCallback, sets the price on adInfo and replaces
 * curOffer before success is notified; an invalid one is reported as AD_ERROR_OFFER.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.engine.BaseRefreshEngine
import com.alrebex.out.RXAdInfo
import org.json.JSONArray
import org.json.JSONObject

internal class NativeIconRefreshEngine(
     private val offer: OfferNativeIcon,
     private val adInfo: RXAdInfo
): BaseRefreshEngine<OfferNativeIcon>(
    offer
) {
    override fun getAdType(): Int =
        4

    override fun onRequestSuccess(what: String, json: String) {
        val nativeIcon = OfferNativeIcon()
        nativeIcon.unitId = offer.unitId
        nativeIcon.requestId = requestId
        nativeIcon.fromJson(JSONArray(json)[0] as JSONObject)
        if (nativeIcon.isParamsValid()) {
            offerCallback?.invoke(nativeIcon)
            setInfoPrice(adInfo, nativeIcon)
            curOffer = nativeIcon
            notifyRequestSuccess()
        } else {
            notifyRequestFailure(RXError.AD_ERROR_OFFER)
        }
    }
}

/*
 * Parses a successful response into a new OfferNative and checks it. A valid offer goes to the
 * callback, sets the price on the ad info and becomes curOffer before success is notified; an
 * invalid one reports AD_ERROR_OFFER.
 */
package com.alrebex.nativead

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.engine.BaseRefreshEngine
import com.alrebex.out.RXAdInfo

import org.json.JSONArray
import org.json.JSONObject

class NativeOfferRequestEngine(
    private val offer: OfferNative,
    private val adInfo: RXAdInfo
) : BaseRefreshEngine<OfferNative>(offer) {

    override fun onRequestSuccess(what: String, json: String) {
        val jsonArr = JSONArray(json)
        // Only the first element of the response array is used; the base controller has checked
        // that it is an object.
        val jsonObj = jsonArr.get(0) as JSONObject
        // The key joins the unit id, the response id and the current milliseconds, so the same
        // response id arriving at a later millisecond still gets a new key.
        val newOffer = OfferNative("${offer.unitId}${jsonObj.optString("id")}${System.currentTimeMillis()}")
        newOffer.fromJson(jsonObj)
        newOffer.unitId = offer.unitId
        newOffer.requestId = requestId
        // An invalid offer is dropped, and curOffer keeps its previous value.
        if (newOffer.isParamsValid()) {
            offerCallback?.invoke(newOffer)
            setInfoPrice(adInfo, newOffer)
            curOffer = newOffer
            notifyRequestSuccess()
        } else {
            notifyRequestFailure(RXError.AD_ERROR_OFFER)
        }
    }

    override fun getAdType(): Int {
        return 42
    }

}

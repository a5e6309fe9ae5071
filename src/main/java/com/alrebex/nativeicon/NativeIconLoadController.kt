/*
 * Loads one native icon offer for a unit, serving a stored offer from NativeIconRepository while
 * it is still valid and otherwise asking the server through the base controller, which reports
 * back through onRequestSuccess, onRequestFail and onTimeout. Each load arms a timer and sets
 * state 3, which makes a second load fail until this one ends in deliverIcon (state 1) or failLoad
 * (state 2). The shared timedOut flag stops any result that arrives after the timeout has been
 * reported from reaching the listener.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.NativeIconRepository
import com.alrebex.core.BaseAdLoadController
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.tools.eventagent.sendAdEvent
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

internal class NativeIconLoadController(
    private val mUnitId: String, mBidFloor: Double,
    private val mLoadListener: RXSdkAd.RXNativeIconAdListener
) : BaseAdLoadController(mUnitId, mBidFloor) {

    override fun getAdType(): Int {
        return 4
    }

    /**
     * One RXAdInfo is built lazily and passed to every listener callback this controller makes,
     * across all its loads.
     */
    private val adInfo by lazy {
        RXAdInfo(mUnitId)
    }

    /**
     * Set at the start of each load and used in events, stored offers and the delivered ad; the !!
     * uses below need load() to have run first.
     */
    private var requestId: String? = null

    // Set once the load has timed out; later results are no longer reported.
    private val timedOut = AtomicBoolean(false)

    override fun load() {
        super.load()
        // A new id is made before any early return, so even the not-initialized failure event
        // carries one.
        requestId = generateRequestId()
        sendAdEvent("rx_load_native_icon", mUnitId, "", null, requestId, historicTimes)
        if (!RXSDK.isInitialized()) {
            failLoad(RXError.NOT_INITIALIZED, false)
            return
        }
        // A load made while another is running is refused straight to the listener instead of
        // through failLoad, so the running load keeps its timer and state.
        if(loadState == 3) {
            sendAdEvent("rx_load_native_icon_failure", mUnitId, "", null,
                requestId, historicTimes, mutableMapOf<String, Any>().apply {
                    put("reason", RXError.AD_REQUESTING.toString())
                })
            mLoadListener.failure(adInfo, RXError.AD_REQUESTING)
            return
        }
        // Cleared before the timer is armed, so an earlier load's timeout does not silence this
        // one.
        timedOut.set(false)
        beginTimeout(5000L)
        changeLoadState(3)

        // On a cache hit nothing is reported if the timer has already fired; otherwise the success
        // event is flagged is_cache=true.
        getCachedIcon()?.let {
            if (!timedOut.get()) {
                sendAdEvent(
                    "rx_load_native_icon_success", mUnitId, "", it.offerId, requestId,
                    historicTimes, mutableMapOf<String, Any>().apply {
                        put("is_cache", true)
                    }
                )
                cancelTimeout()
                deliverIcon(it)
            }
        } ?: run {
            // On a cache miss the result comes back later through the request callbacks below.
            requestFromServer()
        }
    }

    override fun onRequestFail(what: String, error: RXError) {
        failLoad(error, false)
    }

    /**
     * Only the first element of the response array is used; the base controller has checked that
     * it is an object.
     */
    override fun onRequestSuccess(what: String, json: String) {
        val nativeIcon = OfferNativeIcon()
        nativeIcon.unitId = mUnitId
        nativeIcon.requestId = requestId!!
        nativeIcon.fromJson(JSONArray(json).get(0) as JSONObject)
        if (nativeIcon.isParamsValid()) {
            // The offer is stored even when the load has already timed out, so a later load can
            // serve it from the cache.
            NativeIconRepository.updateOrAddNativeIcon(nativeIcon)
            if (!timedOut.get()) {
                sendAdEvent(
                    "rx_load_native_icon_success", mUnitId, "", nativeIcon.offerId, requestId,
                    historicTimes, mutableMapOf<String, Any>().apply {
                        put("is_cache", false)
                    }
                )
                cancelTimeout()
                deliverIcon(nativeIcon)
            }
        } else {
            failLoad(RXError.AD_ERROR_OFFER, false)
        }
    }

    override fun onTimeout() {
        failLoad(RXError.AD_LOAD_TIMEOUT, true)
    }

    private fun getCachedIcon(): OfferNativeIcon? {
        // A stored offer older than the unit's adCacheTime gives null, which sends load() to the
        // server.
        return NativeIconRepository.getNativeIconByUnitId(mUnitId)?.takeIf {
            it.isCacheValid(unitSetting.adCacheTime) }
    }

    /**
     * Always cancels the timer and resets state to 2, but notifies the listener only until the
     * current load times out; after that, failures and late successes are silent.
     */
    private fun failLoad(error: RXError, isTimeOut: Boolean) {
        cancelTimeout()
        changeLoadState(2)
        if (!timedOut.get()) {
            if(isTimeOut) {
                timedOut.set(true)
                sendAdEvent("rx_load_native_icon_timeout", mUnitId, "", null,
                    requestId, historicTimes, null)
            }else{
                sendAdEvent("rx_load_native_icon_failure", mUnitId, "", null,
                    requestId, historicTimes, mutableMapOf<String, Any>().apply {
                        put("reason", error.toString())
                    })
            }
            mLoadListener.failure(adInfo, error)
        }
    }

    /**
     * Sets the price on the shared adInfo before the listener sees it, and moves the state to 1
     * only after the success callback returns.
     */
    private fun deliverIcon(offer: OfferNativeIcon) {
        setInfoPrice(adInfo, offer)
        mLoadListener.success(
            adInfo,
            NativeIconAdImpl(requestId!!, offer)
        )
        changeLoadState(1)
    }
}

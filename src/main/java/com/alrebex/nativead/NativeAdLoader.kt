/*
 * Loads native ads for one unit and hands them to an RXNativeAdListener as RXNativeView objects.
 * load() first serves still-valid cached offers from NativeRepository and asks the server, through
 * the base controller's requestFromServer, only for the shortfall; onRequestSuccess and
 * onRequestFail then arrive per request id. The methods share the lists of request ids, views and
 * errors, the pendingRequests counter and the timedOut flag. The final listener call comes from
 * load() directly, from onTimeout if the timer fires first, or from onRequestFinished when the
 * last pending request completes; the timedOut flag keeps onRequestFinished silent after a
 * timeout.
 */
package com.alrebex.nativead

import android.content.Context
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.repository.NativeRepository
import com.alrebex.core.BaseAdLoadController
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.tools.eventagent.sendAdEvent
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

class NativeAdLoader(
    private val context: Context,
    private val unitId: String,
    bidFloor: Double,
    private val loadListener: RXSdkAd.RXNativeAdListener
) : BaseAdLoadController(unitId, bidFloor) {

    /**
     * Shared result object passed to every success and failure callback; its price is overwritten
     * by each offer handled, so it carries the price of the last one.
     */
    private val defaultAdInfo: RXAdInfo by lazy {
        RXAdInfo(unitId)
    }

    private var requestIds = arrayListOf<String>()

    /**
     * Number of server requests still outstanding; set in load() and decremented by
     * onRequestFinished, whose drop to zero ends the load.
     */
    private var pendingRequests: Int = 0

    /**
     * Set by onTimeout; once true, late server results are still cached but produce no view and no
     * further listener call.
     */
    private val timedOut: AtomicBoolean = AtomicBoolean(false)

    private var nativeViews = arrayListOf<RXNativeView>()

    /**
     * How many ads one load() asks for; each gets its own request id.
     */
    private var requestNum:Int = 1

    /**
     * Called after every server result, success or failure. Example: with two server requests, one
     * success and one failure, the count goes 2 to 1 to 0 and the listener gets success with the
     * single view; the recorded error is not passed on in that case.
     */
    private fun onRequestFinished() {
        pendingRequests--
        if (pendingRequests == 0) {
            cancelTimeout()
            // onTimeout has already reported to the listener, so returning here avoids a second
            // callback.
            if (timedOut.get()) {
                return
            }
            if (nativeViews.size != 0) {
                notifySuccess()
            }else{
                changeLoadState(2)
                loadListener.failure(defaultAdInfo,errors)
            }
        }
    }

    /**
     * Returns every stored offer for this unit, or null; validity against the cache time is
     * checked by the caller.
     */
    private fun getCachedOffers(): List<OfferNative>? {
        return NativeRepository.getNativeByUnitId(unitId)
    }

    /**
     * Errors collected during one load and handed to the failure callbacks.
     */
    private var errors = arrayListOf<RXError>()

    override fun getAdType(): Int {
        return 42
    }

    override fun load() {
        super.load()
        // Per-load state is cleared only when the state is not 3, so a call made while the state
        // is 3 leaves the running load's lists to its pending callbacks.
        if (loadState != 3) {
            nativeViews = arrayListOf()
            errors = arrayListOf()
            requestIds = arrayListOf()
            timedOut.set(false)
        }

        // One id and one rx_load_native event per requested ad, sent before any check so rejected
        // loads are logged as well.
        for (index in 0 until requestNum){
            val id = generateRequestId()
            requestIds.add(id)
            sendAdEvent("rx_load_native", unitId, template.templateId.toString(), null, id, historicTimes)
        }
        // Rejections here are reported synchronously and start no timer.
        if (!RXSDK.isInitialized()) {
            changeLoadState(2)
            for (index in 0 until requestNum){
                reportFailure(RXError.NOT_INITIALIZED, requestIds[index],false)
            }
            this.loadListener.failure(defaultAdInfo,errors)
            return
        }
        if (loadState == 3) {
            changeLoadState(2)
            for (index in 0 until requestNum){
                reportFailure(RXError.AD_REQUESTING, requestIds[index],false)
            }
            this.loadListener.failure(defaultAdInfo,errors)
            return
        }
        changeLoadState(3)
        // The timer starts before the cache is read; the branch that serves everything from cache
        // cancels it right away.
        beginTimeout(10000L)

        val cachedOffers = getCachedOffers()
        if (cachedOffers != null) {
            val validOffers = arrayListOf<OfferNative>()
            for (offer in cachedOffers) {
                // Only offers still inside the unit's adCacheTime are eligible.
                if (offer.isCacheValid(unitSetting.adCacheTime)) {
                    validOffers.add(offer)
                }
            }
            val validOfferSize = validOffers.size
            if (validOfferSize>= requestNum){ //足够多就不需要请求服务端
                for (index in 0 until  requestNum){
                    validOffers[index].let {
                        val requestId = requestIds[index]
                        defaultAdInfo.price = it.price
                        sendAdEvent("rx_load_native_success", unitId, template.templateId.toString(), it.offerId, requestId, historicTimes, mutableMapOf(
                            "is_cache" to true
                        ))
                        nativeViews.add(RXNativeView(requestId,it,context))
                    }
                }
                cancelTimeout()
                notifySuccess()
                return
            }else{
                //不够多就优先取出已有的
                for (offer in validOffers.indices) {
                    val cachedOffer = validOffers[offer]
                    val requestId = requestIds[offer]
                    defaultAdInfo.price = cachedOffer.price
                    sendAdEvent("rx_load_native_success", unitId, template.templateId.toString(), cachedOffer.offerId, requestId, historicTimes, mutableMapOf(
                        "is_cache" to true
                    ))
                    nativeViews.add(RXNativeView(requestId,cachedOffer,context))
                }

                // Example: requestNum 3 with 1 valid offer: the cached view takes requestIds[0],
                // the server is asked for requestIds[1] and requestIds[2], and pendingRequests is
                // 2.
                pendingRequests = requestNum - validOffers.size

                val request = requestNum - validOffers.size
                for (index in 0 until request){
                    requestFromServer(requestIds[validOffers.size+index])
                }
            }
        }else{
            // No cache at all, so every id goes to the server.
            pendingRequests = requestNum
            for (index in 0 until pendingRequests){
                requestFromServer(requestIds[index])
            }
        }
        super.changeLoadState(3)
    }

    override fun onRequestFail(requestId: String, error: RXError) {
        reportFailure(error, requestId,false)
        onRequestFinished()
    }

    override fun onRequestSuccess(requestId: String, json: String) {
        // Only the first element of the response array is used; the base controller reports an
        // array without an object there as a failure.
        val firstOffer = JSONArray(json).get(0) as JSONObject
        // The cache key joins unit id, the offer's id and the current time, e.g. unit "u1", id "9"
        // and time 123 give "u19123", so repeated responses for the same offer get separate
        // entries.
        val offer = OfferNative("${unitId}${firstOffer.optString("id")}${System.currentTimeMillis()}")
        offer.fromJson(firstOffer)
        offer.unitId = unitId
        offer.requestId = requestId
        defaultAdInfo.price = offer.price
        if (offer.isParamsValid()) {
            // Valid offers are stored even after a timeout, so a later load can serve them from
            // cache.
            NativeRepository.updateOrAddNative(offer)
            sendAdEvent("rx_load_native_success", unitId, template.templateId.toString(), offer.offerId, requestId, historicTimes, mutableMapOf(
                "is_cache" to false
            ))
            if (!timedOut.get()) {
                nativeViews.add(RXNativeView(requestId, offer,context))
            }
        } else {
            // An invalid offer still counts as a finished request below.
            reportFailure(RXError.AD_ERROR_OFFER, requestId,false)
        }
        onRequestFinished()
    }

    override fun onTimeout() {
        // Set first so that results arriving afterwards add no views and onRequestFinished stays
        // silent.
        timedOut.set(true)
        // Every request that has not produced a view yet counts as timed out
        for (id in requestIds){
            var hasView = false
           for (view in nativeViews){
               if (view.getRequestId() == id){
                   hasView = true
                   break
               }
           }
            if (hasView){
                continue
            }
            reportFailure(RXError.AD_LOAD_TIMEOUT, id,true)
        }
        // Views already obtained from cache or from finished requests are delivered even if other
        // requests timed out.
        if (nativeViews.size != 0) {
            notifySuccess()
        }else{
            changeLoadState(2)
            this.loadListener.failure(defaultAdInfo,errors)
        }
    }

    /**
     * Returns the loader so calls can be chained.
     */
    fun setRequestNum (pRequestNum:Int = 1):NativeAdLoader{
        this.requestNum = 1
        return this
    }

    /**
     * Records the error for the failure callback and sends a timeout event when isTimeOut is set,
     * otherwise a failure event, both tagged with the request id.
     */
    private fun reportFailure(error: RXError, requestId: String,isTimeOut:Boolean) {
        errors.add(error)
        if (isTimeOut){
            sendAdEvent("rx_load_native_timeout", unitId, template.templateId.toString(), null, requestId, historicTimes, error.toString())
        }else{
            sendAdEvent("rx_load_native_failure", unitId, template.templateId.toString(), null, requestId, historicTimes, error.toString())
        }
    }

    /**
     * Passes the loader's own nativeViews list; no copy is made here.
     */
    private fun notifySuccess() {
        changeLoadState(1)
        this.loadListener.success(defaultAdInfo, nativeViews)
    }
}

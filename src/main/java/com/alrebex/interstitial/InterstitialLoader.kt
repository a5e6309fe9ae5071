/*
 * Loads one interstitial offer for a unit, reports the outcome to the listener and sends an
 * analytics event at each step. load rejects the call if the SDK is not initialized or a load is
 * already running. Otherwise it marks the load state as 3, then either uses an offer stored in
 * InterstitialRepository that is younger than the unit's cache time or asks the server for one.
 * Both sources end in handleOffer, which picks the video or image path; a video offer waits until
 * its video is cached or downloaded. Success sets state 1 and hands the listener the
 * InterstitialAdImpl. Every later failure sets state 2 before the listener hears of it, but the
 * two early rejections leave the state unchanged.
 */
package com.alrebex.interstitial

import com.alrebex.RContext
import com.alrebex.RXError
import com.alrebex.RXSDK
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.core.BaseAdLoadController
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.playercommon.business.RoulaxExoManager
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.LocationUtil
import org.json.JSONArray

internal class InterstitialLoader(
    private val unitId: String,
    bidFloor: Double,
    private val listener: RXSdkAd.RXInterstitialAdListener
) : BaseAdLoadController(unitId, bidFloor) {

    private val adInfo = RXAdInfo(unitId)
    /**
     * Built only on the first success, so loads that never succeed create no InterstitialAdImpl;
     * later successes reuse this instance with the same adInfo.
     */
    private val controller by lazy { InterstitialAdImpl(unitId, adInfo) }
    /**
     * Regenerated at the start of every load and copied onto server offers, so all events of one
     * load carry the same id.
     */
    private var requestId: String = ""

    override fun getAdType(): Int =
        287

    override fun load() {
        super.load()
        // Set before the first event, so even the early failure events below share this load's id.
        requestId = generateRequestId()

        val tId = template.templateId.toString()
        sendAdEvent("rx_load_inter", unitId, tId, "", requestId = requestId, historicTimes = historicTimes)

        if (!RXSDK.isInitialized()) {
            listener.failure(adInfo, RXError.NOT_INITIALIZED)
            sendAdEvent(
                "rx_load_inter_failure", unitId, this.template.templateId.toString(), "",
                requestId = requestId,
                historicTimes = historicTimes, params = "sdk not init"
            )
            return
        }
        RXLogUtil.d("interstitial video begin load")
        // load state 3: a request is already in progress
        if (loadState == 3) {
            listener.failure(adInfo, RXError.AD_REQUESTING)
            sendAdEvent(
                "rx_load_inter_failure", unitId, tId, "", requestId = requestId,
                historicTimes = historicTimes, params = "current requesting"
            )
            return
        }
        // Marked before the cache lookup, so a second load started while this one is still waiting
        // on the server or a download is rejected by the check above.
        changeLoadState(3)

        InterstitialRepository.getInterstitialByUnitId(unitId)?.let { localCache ->
            RXLogUtil.d("interstitial video get from local")
            // cacheTime is compared in milliseconds and adCacheTime is scaled by 1000. With
            // adCacheTime 3600, an offer stored 3,700,000 ms ago is removed and fetched again,
            // while one stored 3,500,000 ms ago is used.
            if (System.currentTimeMillis() - localCache.cacheTime > unitSetting.adCacheTime * 1000) {
                RXLogUtil.d("interstitial video local cache is expired")
                InterstitialRepository.removeCache(localCache)
                RXLogUtil.d("interstitial video after remove cache to request from serve")
                requestServerOffer()
            } else  {
                RXLogUtil.d("interstitial video local cache is valid")
                // req keeps its default of false here, so a cached offer sends no
                // rx_pre_load_inter success or failure event.
                handleOffer(localCache)
            }
        } ?: run {
            RXLogUtil.d("interstitial video request from server")
            requestServerOffer()
        }
    }

    /**
     * Sends both the request-level and the load-level failure event, each with the error message
     * as params.
     */
    override fun onRequestFail(what: String, error: RXError) {
        changeLoadState(2)
        listener.failure(adInfo, error)

        val tId = this.template.templateId.toString()
        sendAdEvent(
            "rx_pre_load_inter_failure", unitId, tId, "", requestId = requestId,
            historicTimes = historicTimes, params = error.msg
        )
        sendAdEvent(
            "rx_load_inter_failure", unitId, tId, "", requestId = requestId,
            historicTimes = historicTimes, params = error.msg
        )
    }

    /**
     * Only the first element of the response array is used; the base controller has checked that
     * it is an object.
     */
    override fun onRequestSuccess(what: String, json: String) {
        // unitId and requestId are set after fromJson, so they override anything it filled in and
        // tie the stored offer to this unit and this load.
        val offer = OfferInterstitial().apply {
            JSONArray(json).getJSONObject(0).let {
                fromJson(it)
                this.unitId = this@InterstitialLoader.unitId
                this.requestId = this@InterstitialLoader.requestId
            }
        }
        // req is true, so the pre-load success or failure event is also sent for this server
        // offer.
        handleOffer(offer, true)
    }

    private fun requestServerOffer() {
        requestFromServer()
        sendAdEvent(
            "rx_pre_load_inter",
            unitId,
            this.template.templateId.toString(),
            "",
            requestId = requestId,
            historicTimes = historicTimes
        )
    }

    private fun cacheVideo(offer: OfferInterstitial, req: Boolean) {
        val context = RContext.getInstance().context
        val videoUrl = offer.videoUrl
        val exoManager = RoulaxExoManager
        // A video already in the player cache completes at once; otherwise the result waits for
        // the download callback.
        if (exoManager.isCached(context, videoUrl)) {
            onOfferReady(offer)
            sendAdEvent(
                "rx_load_inter_success", unitId, this.template.templateId.toString(), offer.offerId,
                requestId = requestId, historicTimes = historicTimes
            )
            sendReqSuccess(req, offer)
        } else {
            val offerDownload = exoManager.getDownloadTracker(context)
            offerDownload.startDownload(context, videoUrl) { successful, msg ->
                if (successful) {
                    onOfferReady(offer)
                    sendAdEvent(
                        "rx_load_inter_success", unitId, this.template.templateId.toString(), offer.offerId,
                        requestId = requestId, historicTimes = historicTimes
                    )
                    sendReqSuccess(req, offer)
                } else {
                    // Any unsuccessful download is reported to the listener as VIDEO_LOAD_TIMEOUT,
                    // whatever the tracker gives in msg.
                    changeLoadState(2)
                    listener.failure(adInfo, RXError.VIDEO_LOAD_TIMEOUT)
                    sendAdEvent(
                        "rx_load_inter_failure", unitId, this.template.templateId.toString(), offer.offerId,
                        requestId = requestId, historicTimes = historicTimes,
                        params = "video source timeout"
                    )
                    sendReqFailure(req, offer, "video source timeout")
                }
            }
        }
    }

    private fun handleOffer(offer: OfferInterstitial, req: Boolean = false) {
        val tId = this.template.templateId
        // The template id and the offer's image decide whether the offer is shown as video. Each
        // branch then requires its own media field to be non-empty before the offer is stored.
        val isVideo = LocationUtil.isInterVideo(tId, offer.image)
        if (isVideo) {
            if (offer.videoUrl.isNullOrEmpty()) {
                changeLoadState(2)
                listener.failure(adInfo, RXError.AD_ERROR_OFFER)
                return
            }
            // Stored before the video is checked or downloaded, so the repository holds the offer
            // even while the download is still running.
            InterstitialRepository.cacheInterstitial(offer)
            cacheVideo(offer, req)
        } else {
            if (offer.image.isNullOrEmpty()) {
                changeLoadState(2)
                sendAdEvent(
                    "rx_load_inter_failure",
                    unitId,
                    this.template.templateId.toString(),
                    offer.offerId,
                    requestId = requestId,
                    historicTimes = historicTimes,
                    params = RXError.AD_ERROR_OFFER.msg
                )
                sendReqFailure(req, offer, RXError.AD_ERROR_OFFER.msg)
                listener.failure(adInfo, RXError.AD_ERROR_OFFER)
            } else {
                InterstitialRepository.cacheInterstitial(offer)
                sendAdEvent(
                    "rx_load_inter_success",
                    unitId,
                    this.template.templateId.toString(),
                    offer.offerId,
                    requestId = requestId,
                    historicTimes = historicTimes
                )
                // On this path the events go out before onOfferReady, so the listener's success
                // call comes last.
                sendReqSuccess(req, offer)
                onOfferReady(offer)
            }
        }
    }

    /**
     * Only server-fetched offers, where req is true, get a pre-load failure event; cached offers
     * skip it.
     */
    private fun sendReqFailure(req: Boolean, offer: OfferInterstitial, msg: String?) {
        if (req) {
            sendAdEvent(
                "rx_pre_load_inter_failure",
                unitId,
                this.template.templateId.toString(),
                offer.offerId,
                requestId = requestId,
                historicTimes = historicTimes,
                params = msg
            )
        }
    }


    /**
     * Mirrors sendReqFailure for the success event; it is likewise sent only when req is true.
     */
    private fun sendReqSuccess(req: Boolean, offer: OfferInterstitial) {
        if (req) {
            sendAdEvent(
                "rx_pre_load_inter_success",
                unitId,
                this.template.templateId.toString(),
                offer.offerId,
                requestId = requestId,
                historicTimes = historicTimes
            )
        }
    }

    /**
     * The single success exit for both image and video offers: it fills the price into adInfo
     * before the listener receives adInfo together with the shared controller.
     */
    private fun onOfferReady(offer: OfferBase) {
        changeLoadState(1)
        setInfoPrice(adInfo, offer)
        listener.success(adInfo, controller)
    }
}

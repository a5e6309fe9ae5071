/*
 * Reports native icon lifecycle and click-flow events for one request. Each callback sends an
 * analytics event tagged with the current offer's unit and offer ids, this request id and the
 * unit's history count, then forwards it to the app's listener when one is set. The click notice
 * is sent once per offer and is re-armed by updateOffer when a different offer arrives. Both show
 * outcomes delete the offer from the native icon cache.
 */
package com.alrebex.nativeicon

import android.util.Log

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.NativeIconRepository
import com.alrebex.cache.database.repository.OfferResourceRepository
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.out.nativeicon.RXNativeIconEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.TrackUtil

import org.json.JSONArray
import org.json.JSONException

class NativeIconEventTracker(
    private val requestId: String,
    mNativeIconInfo: OfferNativeIcon,
) : RXNativeIconEventListener, OnClickJumpListener, RXGameListener {

    /**
     * Changed only through updateOffer; every event reads ids and URLs from it, so events sent
     * before the next updateOffer describe the earlier offer.
     */
    private var offer: OfferNativeIcon = mNativeIconInfo

    private var eventListener: RXNativeIconEventListener? = null
    private var gameListener: RXGameListener? = null

    private var clickTracked = false

    /**
     * Sends the notice event and pings each noticeUrl entry only while clickTracked is false. The
     * flag is set after the loop, so if the URL list is not valid JSON the event has already gone
     * out, and the next click sends it again.
     */
    private fun trackClick(mOfferNativeIcon: OfferNativeIcon) {
        try {
            if (!clickTracked) {
                sendAdEvent(
                    "rx_native_icon_notice",
                    mOfferNativeIcon.unitId,
                    "",
                    mOfferNativeIcon.offerId,
                    requestId,
                    RequestTimesRepository.getHistoryTimes(mOfferNativeIcon.unitId),
                    mutableMapOf(
                        Pair("jump_url", mOfferNativeIcon.clickUrl),
                        Pair("open_type", mOfferNativeIcon.openType)
                    )
                )
                val array = JSONArray(mOfferNativeIcon.noticeUrl)
                val length = array.length()
                for (i in 0 until length) {
                    val url = array.getString(i)
                    RXLogUtil.d("on track click $url")
                    TrackUtil.trackUrl(url)
                }
                clickTracked = true
            }
        } catch (e: JSONException) {

        }
    }

    /**
     * Replaces any earlier listener; with none set, events are still sent but nothing is
     * forwarded.
     */
    fun setEventListener(pListener: RXNativeIconEventListener) {
        eventListener = pListener
    }


    /**
     * Called when the click jump fails. It records the reason, removes the offer from the native
     * icon cache by offer and unit id, then tells the listener.
     */
    override fun onAdShowFailure(adInfo: RXAdInfo, adError: RXError) {
        sendAdEvent(
            "rx_native_icon_click_to_show_failure",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            mutableMapOf<String, Any?>(Pair("reason", adError.toString()))
        )
        val deleteResult = NativeIconRepository.deleteNativeIcon(offer.offerId, offer.unitId)
        Log.i("Roulax_SDK", "native icon delete result $deleteResult")
        eventListener?.onAdShowFailure(adInfo, adError)
    }

    override fun onAdShowSuccess(adInfo: RXAdInfo) {
        sendAdEvent(
            "rx_native_icon_click_to_show_success",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId)
        )
        val deleteResult = NativeIconRepository.deleteNativeIcon(offer.offerId, offer.unitId)
        Log.i("Roulax_SDK", "native icon delete result $deleteResult")
        eventListener?.onAdShowSuccess(adInfo)
        // Like the failure path, this deletes the cached offer; only the success path also records
        // a resource show for the offer.
        OfferResourceRepository.onOfferResourceShow(offer)
    }

    /**
     * unique_id and reason are null when the click info or the result is missing.
     */
    override fun onClickJumpFailure(
        pClickableBeanInterface: ClickableInfo?,
        jumpResult: ClickableInfo.ClickResult?
    ) {
        RXLogUtil.d("click onClickJumpFailure")
        sendAdEvent(
            "rx_native_icon_jump_failure", offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            mutableMapOf(
                Pair("jump_url", offer.clickUrl),
                Pair("open_type", offer.openType),
                Pair("unique_id", pClickableBeanInterface?.adInfo?.uniqueId),
                Pair("reason", jumpResult?.errorMessage)
            )
        )
    }

    override fun onClickJumpSuccess(
        pClickableBeanInterface: ClickableInfo?,
        jumpResult: ClickableInfo.ClickResult?
    ) {
        RXLogUtil.d("click onClickJumpSuccess")
        sendAdEvent(
            "rx_native_icon_jump_success", offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            mutableMapOf(
                Pair("jump_url", offer.clickUrl),
                Pair("open_type", offer.openType),
                Pair("unique_id", pClickableBeanInterface?.adInfo?.uniqueId),
            )
        )
    }

    /**
     * Close, refresh and reward events carry no extra map, and each one forwards to the event
     * listener after sending.
     */
    override fun onClosed(adInfo: RXAdInfo) {
        sendAdEvent(
            "rx_native_icon_on_close",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            null as String?
        )
        eventListener?.onClosed(adInfo)
    }

    /**
     * Game show and game start reach only the game listener; no analytics event is sent for them.
     */
    override fun onGameShow(adInfo: RXAdInfo) {
        gameListener?.onGameShow(adInfo)
    }

    override fun onGameStart(adInfo: RXAdInfo) {
        gameListener?.onGameStart(adInfo)
    }

    /**
     * Carries the same fields as the click jump events, for the later step of reaching the target.
     */
    override fun onJump2TargetFailure(
        pClickableBeanInterface: ClickableInfo?,
        jumpResult: ClickableInfo.ClickResult?
    ) {
        RXLogUtil.d("click onJump2TargetFailure")
        sendAdEvent(
            "rx_native_icon_jump_target_failure", offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            mutableMapOf(
                Pair("jump_url", offer.clickUrl),
                Pair("open_type", offer.openType),
                Pair("unique_id", pClickableBeanInterface?.adInfo?.uniqueId),
                Pair("reason", jumpResult?.errorMessage)
            )
        )
    }

    override fun onJump2TargetSuccess(
        pClickableBeanInterface: ClickableInfo?,
        jumpResult: ClickableInfo.ClickResult?
    ) {
        RXLogUtil.d("click onJump2TargetSuccess")
        sendAdEvent(
            "rx_native_icon_jump_target_success", offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            mutableMapOf(
                Pair("jump_url", offer.clickUrl),
                Pair("open_type", offer.openType),
                Pair("unique_id", pClickableBeanInterface?.adInfo?.uniqueId),
            )
        )
    }

    /**
     * The event uses the tracker's stored offer, while imgUrl comes from the refreshed one.
     */
    override fun onRefresh(adInfo: RXAdInfo, imgUrl: String) {
        sendAdEvent(
            "rx_native_icon_on_refresh",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            null as String?
        )
        eventListener?.onRefresh(adInfo, imgUrl)
    }

    override fun onStart(pClickableBeanInterface: ClickableInfo?) {
    }

    override fun onRewarded(adInfo: RXAdInfo) {
        sendAdEvent(
            "rx_native_icon_on_reward",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            null as String?
        )
        eventListener?.onRewarded(adInfo)
    }

    fun setGameListener(listener: RXGameListener) {
        gameListener = listener
    }

    /**
     * Equality with the stored offer decides whether the click notice is armed again; the offer is
     * replaced either way.
     */
    fun updateOffer(pNativeIconInfo: OfferNativeIcon) {
        if (pNativeIconInfo != offer) {
            clickTracked = false
        }
        offer = pNativeIconInfo
    }

    /**
     * Called on every click: the notice goes out only once per offer, while the click_to_show
     * event is sent every time.
     */
    fun trackClickToShow() {
        trackClick(offer)
        sendAdEvent(
            "rx_native_icon_click_to_show",
            offer.unitId,
            "",
            offer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(offer.unitId),
            null as String?
        )
    }

}

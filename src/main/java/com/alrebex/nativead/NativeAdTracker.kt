/*
 * Reports what happens to one shown native offer, tagged with a fixed request id and template id:
 * each track method sends an analytics event with the unit's current history times and, where a
 * listener is set, calls the matching RXNativeEventListener method. trackShow also fires the
 * offer's impression URLs, deletes the offer from NativeRepository, the store NativeAdLoader reads
 * cached offers from, and informs OfferResourceRepository. trackClick starts the click-through
 * with RXClick, whose jump outcomes ClickJumpReporter turns into events and whose interactive
 * callbacks reach the optional game listener, and then fires the notice URLs once per tracker.
 */
package com.alrebex.nativead

import android.view.View
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.repository.NativeRepository
import com.alrebex.cache.database.repository.OfferResourceRepository
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.RXClick
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListenerAdapter
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.out.nativead.RXNativeEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.TrackUtil
import org.json.JSONArray
import org.json.JSONException

class NativeAdTracker(
    private val requestId: String,
    private val templateId:String
) {
    /**
     * distribution listener
     */
    private var nativeEventListener: RXNativeEventListener? = null

    /**
     * Optional; receives the game callbacks raised during the click flow.
     */
    private var gameListener:RXGameListener? = null

    /**
     * Becomes true only after every notice URL has been fired, so trackNotice does its work once
     * per tracker.
     */
    private var noticeSent:Boolean = false

    fun setNativeEventListener(pListener: RXNativeEventListener) {
        this.nativeEventListener = pListener
    }

    fun setGameListener(listener:RXGameListener){
        gameListener = listener
    }


    fun trackClose(pOfferNative: OfferNative,pAdInfo: RXAdInfo) {
        sendAdEvent("rx_native_close", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), null as String?)
        nativeEventListener?.onAdClose(pAdInfo)
    }

    fun trackShow(pOfferNative: OfferNative,pAdInfo: RXAdInfo) {
        sendAdEvent("rx_native_show", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), null as String?)
        nativeEventListener?.onAdShow(pAdInfo)
        // Impressions are not guarded by a flag, so each trackShow call fires them again.
        trackImpressions(pOfferNative)
        removeNativeCache(pOfferNative)
        OfferResourceRepository.onOfferResourceShow(pOfferNative)
    }

    fun trackClick(pOfferNative: OfferNative,pAdInfo: RXAdInfo) {
        sendAdEvent("rx_native_click", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), mutableMapOf(
                "jump_url" to pOfferNative.clickUrl,
                "open_type" to pOfferNative.openType
            ))
        nativeEventListener?.onAdClick(pAdInfo)

        // A new RXClick is created per click; ClickJumpReporter reports the jump results and the
        // adapter forwards only two interactive callbacks to the game listener.
        val clicker = RXClick(pOfferNative.unitId)
        clicker.performClick(pOfferNative, ClickJumpReporter(pOfferNative,this),
            object : OnJSInterfaceListenerAdapter() {
                override fun onInteractiveShowSuccess() {
                    gameListener?.onGameShow(pAdInfo)
                }

                // Reaching the play limit is passed on as onGameStart; gameId and times are not
                // used.
                override fun onPlayMaxTimes(gameId: String, times: Int) {
                    gameListener?.onGameStart(pAdInfo)
                }
            })

        // Notice URLs follow the click event and listener call; trackNotice itself skips repeats.
        trackNotice(pOfferNative)
    }

    /**
     * If noticeUrl is not a JSON array of strings, the exception is swallowed and noticeSent stays
     * false, so the next click sends the rx_native_notice event again and retries; URLs fired
     * before a bad element are fired again too.
     */
    private fun trackNotice(mOfferNative: OfferNative) {
        try {
            if (noticeSent) {
                return
            }
            sendAdEvent("rx_native_notice", mOfferNative.unitId, templateId, mOfferNative.offerId,
                requestId, RequestTimesRepository.getHistoryTimes(mOfferNative.unitId), mutableMapOf(
                    "jump_url" to mOfferNative.clickUrl,
                    "open_type" to mOfferNative.openType
                ))
            val nativeJsonArr = JSONArray(mOfferNative.noticeUrl)
            for (i in 0 until nativeJsonArr.length()) {
                val nativeUrl = nativeJsonArr.getString(i)
                RXLogUtil.d("on track click $nativeUrl")
                TrackUtil.trackUrl(nativeUrl)
            }
            noticeSent = true
        } catch (jsonException: JSONException) {
        }
    }

    fun trackRender(pOfferNative: OfferNative) {
        sendAdEvent("rx_native_render", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), null as String?)
    }

    fun trackRenderFailure(pOfferNative: OfferNative,pAdInfo: RXAdInfo, pError: RXError) {
        sendAdEvent("rx_native_render_failure", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), null as String?)
        nativeEventListener?.onRenderFail(pAdInfo, pError)
    }

    /**
     * Used when no offer is available: the event carries an empty offer id and takes the unit id
     * from the ad info.
     */
    fun trackRenderFailure(pAdInfo: RXAdInfo, pError: RXError) {
        sendAdEvent("rx_native_render_failure", pAdInfo.unitId, templateId, "",
            requestId, RequestTimesRepository.getHistoryTimes(pAdInfo.unitId), null as String?)
        nativeEventListener?.onRenderFail(pAdInfo, pError)
    }

    /**
     * The event is sent before the rendered view is handed to the listener.
     */
    fun trackRenderSuccess(pOfferNative: OfferNative, pView: View) {
        sendAdEvent("rx_native_render_success", pOfferNative.unitId, templateId, pOfferNative.offerId,
            requestId, RequestTimesRepository.getHistoryTimes(pOfferNative.unitId), null as String?)
        nativeEventListener?.onRenderSuccess(pView)
    }

    /**
     * Fires every impression tracking URL of the offer.
     */
    private fun trackImpressions(mOfferNative: OfferNative) {
        // A malformed impressionUrl ends the loop silently; URLs read before the bad element have
        // already been fired.
        try {
            val nativeJsonArr = JSONArray(mOfferNative.impressionUrl)
            for (i in 0 until nativeJsonArr.length()) {
                val nativeUrl = nativeJsonArr.getString(i)
                RXLogUtil.d("on track impress $nativeUrl")
                TrackUtil.trackUrl(nativeUrl)
            }
        } catch (jsonException: JSONException) {
        }
    }

    private fun removeNativeCache(mOfferNative: OfferNative) {
        NativeRepository.deleteNativeByUniqueId(mOfferNative.uniqueId)
    }

    /**
     * A nested rather than inner class, so it holds the tracker explicitly to read its private
     * templateId and requestId for each event.
     */
    class ClickJumpReporter(
        private val offer: OfferNative,
        private val tracker: NativeAdTracker
    ) : OnClickJumpListener {

        /**
         * The start of a jump is only logged, not reported as an event.
         */
        override fun onStart(pClickableBeanInterface: ClickableInfo?) {
            RXLogUtil.d("click onStart")
        }

        /**
         * Failure events carry the jump result's errorMessage as reason; unique_id and reason are
         * null when the callback passes null.
         */
        override fun onClickJumpFailure(
            pClickableBeanInterface: ClickableInfo?,
            jumpResult: ClickableInfo.ClickResult?
        ) {
            RXLogUtil.d("click onClickJumpFailure")
            sendAdEvent(
                "rx_native_jump_failure",
                offer.unitId,
                tracker.templateId,
                offer.offerId,
                tracker.requestId,
                RequestTimesRepository.getHistoryTimes(offer.unitId),
                mutableMapOf(
                    "jump_url" to offer.clickUrl,
                    "open_type" to offer.openType,
                    "unique_id" to pClickableBeanInterface?.adInfo?.uniqueId,
                    "reason" to jumpResult?.errorMessage
                )
            )
        }

        /**
         * Success events carry no reason entry.
         */
        override fun onClickJumpSuccess(
            pClickableBeanInterface: ClickableInfo?,
            jumpResult: ClickableInfo.ClickResult?
        ) {
            RXLogUtil.d("click onClickJumpSuccess")
            sendAdEvent(
                "rx_native_jump_success",
                offer.unitId,
                tracker.templateId,
                offer.offerId,
                tracker.requestId,
                RequestTimesRepository.getHistoryTimes(offer.unitId),
                mutableMapOf(
                    "jump_url" to offer.clickUrl,
                    "open_type" to offer.openType,
                    "unique_id" to pClickableBeanInterface?.adInfo?.uniqueId,
                )
            )
        }

        /**
         * Same payload as onClickJumpFailure, but for the target stage and under its own event
         * name.
         */
        override fun onJump2TargetFailure(
            pClickableBeanInterface: ClickableInfo?,
            jumpResult: ClickableInfo.ClickResult?
        ) {
            RXLogUtil.d("click onJump2TargetFailure")
            sendAdEvent(
                "rx_native_jump_target_failure",
                offer.unitId,
                tracker.templateId,
                offer.offerId,
                tracker.requestId,
                RequestTimesRepository.getHistoryTimes(offer.unitId),
                mutableMapOf(
                    "jump_url" to offer.clickUrl,
                    "open_type" to offer.openType,
                    "unique_id" to pClickableBeanInterface?.adInfo?.uniqueId,
                    "reason" to jumpResult?.errorMessage
                )
            )
        }

        override fun onJump2TargetSuccess(
            pClickableBeanInterface: ClickableInfo?,
            jumpResult: ClickableInfo.ClickResult?
        ) {
            RXLogUtil.d("click onJump2TargetSuccess")
            sendAdEvent(
                "rx_native_jump_target_success",
                offer.unitId,
                tracker.templateId,
                offer.offerId,
                tracker.requestId,
                RequestTimesRepository.getHistoryTimes(offer.unitId),
                mutableMapOf(
                    "jump_url" to offer.clickUrl,
                    "open_type" to offer.openType,
                    "unique_id" to pClickableBeanInterface?.adInfo?.uniqueId
                )
            )
        }
    }

}

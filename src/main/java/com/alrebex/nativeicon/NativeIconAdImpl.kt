/*
 * Wraps one native icon offer for the app. The first impression, from getIconResource or
 * onImpression, sends impression tracking and starts a lazily built refresh engine, whose callback
 * swaps in each refreshed offer and tracks it. A click first syncs the event tracker to the
 * current offer and sends click tracking. It then runs the click flow with listeners that report
 * jump and interactive results through the tracker, and finally tells the engine the click
 * started.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.RXClick
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListenerAdapter
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.out.nativeicon.RXNativeIconAd
import com.alrebex.out.nativeicon.RXNativeIconEventListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.TrackUtil

import org.json.JSONArray
import org.json.JSONException

class NativeIconAdImpl(
    private val requestId: String,
    mNativeIconInfo: OfferNativeIcon
) : RXNativeIconAd {

    /**
     * Replaced by each offer the refresh engine delivers; other code can read it, but only this
     * class changes it.
     */
    var offer: OfferNativeIcon = mNativeIconInfo
        private set

    /**
     * Shared by getIconResource and onImpression, so whichever runs first tracks the initial
     * impression and calls showStart, and this happens once per instance.
     */
    private var impressed = false

    private val adInfoLazy by lazy {
        RXAdInfo(offer.unitId)
    }

    /**
     * Built on first use, which is the first impression, click or release, so calling release
     * before any of these creates the engine only to stop it.
     */
    private val engineLazy by lazy {
        NativeIconRefreshEngine(offer, adInfoLazy).apply {
            // For each refreshed offer this reports the new image, adopts the offer, tracks its
            // impression and asks the engine to auto-show it. The tracker keeps its previous offer
            // until the next click calls updateOffer.
            offerCallback = {
                eventTracker.onRefresh(adInfoLazy, it.image)
                offer = it
                trackImpression(it)
                notifyAutoShow(it)
            }
        }
    }

    private val eventTracker = NativeIconEventTracker(requestId, offer)

    override fun click() {
        // updateOffer runs first so that a refreshed offer re-arms the once-per-offer click notice
        // before trackClickToShow sends it.
        eventTracker.updateOffer(offer)
        eventTracker.trackClickToShow()
        RXClick(offer.unitId).performClick(offer, object : OnClickJumpListener {
            override fun onClickJumpFailure(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                // A failed jump reaches listeners as a show failure with AD_LOAD_TIMEOUT, and the
                // tracker then deletes the cached icon.
                eventTracker.onClickJumpFailure(pClickableBeanInterface, jumpResult)
                eventTracker.onAdShowFailure(adInfoLazy, RXError.AD_LOAD_TIMEOUT)
            }

            override fun onClickJumpSuccess(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                eventTracker.onClickJumpSuccess(pClickableBeanInterface, jumpResult)
                eventTracker.onAdShowSuccess(adInfoLazy)
            }

            override fun onStart(pClickableBeanInterface: ClickableInfo?) {
            }

            override fun onJump2TargetFailure(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                eventTracker.onJump2TargetFailure(pClickableBeanInterface, jumpResult)
            }

            override fun onJump2TargetSuccess(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                eventTracker.onJump2TargetSuccess(pClickableBeanInterface, jumpResult)
            }
        }, object : OnJSInterfaceListenerAdapter() {
            override fun onAdClosed() {
                eventTracker.onClosed(adInfoLazy)
            }

            override fun onInteractiveShowSuccess() {
                eventTracker.onGameShow(adInfoLazy)
            }

            override fun onPlayMaxTimes(gameId: String, times: Int) {
                eventTracker.onGameStart(adInfoLazy)
            }

            override fun onRewarded() {
                // 点击间接奖励
                eventTracker.onRewarded(adInfoLazy)
            }
        })
        engineLazy.clickStart()
    }

    override fun getIconResource(): String {
        if (!impressed) {
            impressed = true
            trackImpression(offer)
            engineLazy.showStart()
        }
        return offer.image
    }

    override fun onImpression() {
        if (!impressed) {
            impressed = true
            trackImpression(offer)
            engineLazy.showStart()
        }
    }

    override fun release() {
        engineLazy.stop()
    }

    override fun setRXGameListener(listener: RXGameListener) {
        eventTracker.setGameListener(listener)
    }

    override fun setRXNativeIconListener(pRXNativeIconEventListener: RXNativeIconEventListener) {
        eventTracker.setEventListener(pRXNativeIconEventListener)
    }

    /**
     * Sends the impression event first, then pings each URL in the offer's impressionUrl JSON
     * array. A parse error silently skips the remaining pings, but the event has already been
     * sent. It uses the offer's own requestId rather than this instance's.
     */
    fun trackImpression(mOfferNativeIcon: OfferNativeIcon) {
        try {
            sendAdEvent(
                "rx_native_icon_impression",
                mOfferNativeIcon.unitId,
                "",
                mOfferNativeIcon.offerId,
                mOfferNativeIcon.requestId,
                RequestTimesRepository.getHistoryTimes(mOfferNativeIcon.unitId)
            )
            val array = JSONArray(mOfferNativeIcon.impressionUrl)
            val length = array.length()
            for (i in 0 until length) {
                val url = array.getString(i)
                RXLogUtil.d("on track impress $url")
                TrackUtil.trackUrl(url)
            }
        } catch (e: JSONException) {
        }
    }

}

/*
 * Turns the lifecycle of a video ad into analytics events sent through sendAdEvent, and fires
 * impression and click tracking URLs taken from the offer. isRewardedVideo, supplied by a
 * subclass, decides whether each event name starts with rx_rv_ or rx_inter_. Shared state ties the
 * callbacks together. onVideoReady loads the tracking bean and resets the 25/50/75/100 milestones.
 * onProgressChange stores the latest progress, which the click, close, pause and resume events
 * then report, and it consumes the milestones one per call. Subclasses override onRewarded, which
 * runs once when progress first passes 80.
 */
package com.alrebex.playercommon.business

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.click2.RXClick
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click2.listener.OnJSInterfaceListenerAdapter
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXGameListener
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent
import com.alrebex.utils.TrackUtil
import org.json.JSONArray
import org.json.JSONException

/**
 * adInfo is only handed to the game listener callbacks raised during a click.
 */
abstract class CommonVideoListener(
    private val adInfo: RXAdInfo
) {
    /**
     * Makes sure the notice event and the notice URLs fire at most once per listener, after a
     * successful parse.
     */
    private var onceTrackClick = false
    private var rewarded = false
    /**
     * Last progress passed to onProgressChange; it starts at 0, so events before any progress
     * report 0.
     */
    private var videoProgress = 0
    private var videoTrackingBean = VideoTrackingBean()
    private var gameListener: RXGameListener? = null
    /**
     * Milestones not yet reported; it is empty until onVideoReady fills it, and each milestone is
     * removed once it has been sent.
     */
    private val trackProgress = mutableListOf<Int>()

    /**
     * Decides the event name prefix for every event this class sends.
     */
    abstract fun isRewardedVideo(): Boolean

    private fun getHistoryTimes(unitId: String): Int {
        return RequestTimesRepository.getHistoryTimes(unitId)
    }

    /**
     * The reason is sent as the event params and may be null, for example when a jump result has
     * no error message.
     */
    fun onFailEvent(event:String, offer: OfferVideo, reason: String?) {
        sendAdEvent(
            eventName = event, unitId = offer.unitId, temId = offer.templateId,
            offerId = offer.offerId, requestId = offer.requestId,
            historicTimes = RequestTimesRepository.getHistoryTimes(offer.unitId), params = reason
        )
    }

    private fun trackClick(offer: OfferVideo) {
        if (onceTrackClick) return
        sendAdEvent(
            eventName = if (isRewardedVideo()) {
                "rx_rv_notice"
            } else {
                "rx_inter_notice"
            },
            unitId = offer.unitId, temId = offer.templateId,
            offerId = offer.offerId, requestId = offer.requestId,
            historicTimes = getHistoryTimes(offer.unitId), params = null
        )
        // If noticeUrl is not a JSON array, the exception is swallowed and the flag stays false,
        // so the next click sends the notice event again and retries the URLs.
        try {
            val array = JSONArray(offer.noticeUrl)
            repeat(array.length()) {
                val url = array.getString(it)
                RXLogUtil.d("on track click $url")
                TrackUtil.trackUrl(url)
            }
            // Set only after every URL has been passed to TrackUtil. A parse error partway through
            // leaves it false.
            onceTrackClick = true
        } catch (e: JSONException) {
        }
    }

    /**
     * Has no once-flag, so the impression URLs fire on every onAdShow call for the offer.
     */
    private fun trackImpress(offer: OfferVideo) {
        try {
            val array = JSONArray(offer.impressionUrl)
            repeat(array.length()) {
                val url = array.getString(it)
                RXLogUtil.d("on track impress $url")
                TrackUtil.trackUrl(url)
            }
        } catch (e: JSONException) {
        }
    }

    fun setGameListener(listener: RXGameListener) {
        gameListener = listener
    }

    /**
     * Null offers are ignored. Otherwise the click is handed to RXClick, click tracking runs, and
     * a click event is sent carrying the current video progress.
     */
    open fun onAdClick(offer: OfferVideo?, callback: () -> Unit) {
        offer ?: return
        RXClick(offer.unitId).performClick(offer, object : OnClickJumpListener {
            override fun onStart(pClickableBeanInterface: ClickableInfo?) {

            }

            override fun onClickJumpSuccess(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                // The callback runs on both the success and the failure outcome of the first jump,
                // but not on the later target jump outcomes.
                callback()
                onVideoEvent(
                    event = if (isRewardedVideo()) {
                        "rx_rv_jump_success"
                    } else {
                        "rx_inter_jump_success"
                    },
                    offer = offer
                )
            }

            override fun onClickJumpFailure(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                callback()
                onFailEvent(
                    event = if (isRewardedVideo()) {
                        "rx_rv_jump_failure"
                    } else {
                        "rx_inter_jump_failure"
                    },
                    offer = offer,
                    reason = jumpResult?.errorMessage
                )
            }

            override fun onJump2TargetSuccess(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                onVideoEvent(
                    event = if (isRewardedVideo()) {
                        "rx_rv_jump_target_succes"
                    } else {
                        "rx_inter_jump_target_succes"
                    },
                    offer = offer
                )
            }

            override fun onJump2TargetFailure(
                pClickableBeanInterface: ClickableInfo?,
                jumpResult: ClickableInfo.ClickResult?
            ) {
                onFailEvent(
                    event = if (isRewardedVideo()) {
                        "rx_rv_jump_target_failure"
                    } else {
                        "rx_inter_jump_target_failure"
                    },
                    offer = offer,
                    reason = jumpResult?.errorMessage
                )
            }
        }, object : OnJSInterfaceListenerAdapter() {
            // The JS adapter only forwards game show and play-limit signals to gameListener, which
            // is null unless setGameListener was called.
            override fun onInteractiveShowSuccess() {
                gameListener?.onGameShow(adInfo)
            }

            override fun onPlayMaxTimes(gameId: String, times: Int) {
                gameListener?.onGameStart(adInfo)
            }
        })

        trackClick(offer)

        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_click"
            } else {
                "rx_inter_click"
            },
            offer = offer,
            progress = videoProgress
        )
    }

    open fun onAdClose(offer: OfferVideo?) {
        offer ?: return
        // The tracking bean is told about the close before the close event is sent.
        videoTrackingBean.upVideoClose()
        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_close"
            } else {
                "rx_inter_close"
            },
            offer = offer,
            progress = videoProgress
        )
    }

    open fun onAdShow(offer: OfferVideo?) {
        offer ?: return
        trackImpress(offer)
        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_showsuccess"
            } else {
                "rx_inter_showsuccess"
            },
            offer = offer
        )
    }

    open fun onAdShowFail(offer: OfferVideo?, error: RXError) {
        // Unlike the other callbacks, a null offer still produces an event, with empty ids and a
        // history count of 0.
        val unitId = offer?.unitId ?: ""
        val offerId = offer?.offerId ?: ""
        val requestId = offer?.requestId ?: ""
        val tId = offer?.templateId ?: ""
        val historyTimes = if (offer != null) {
            RequestTimesRepository.getHistoryTimes(unitId)
        } else {
            0
        }
        sendAdEvent(
            eventName = if (isRewardedVideo()) {
                "rx_rv_showfailure"
            } else {
                "rx_inter_showfailure"
            },
            unitId = unitId,
            temId = tId,
            offerId = offerId,
            requestId = requestId,
            historicTimes = historyTimes,
            params = error.msg
        )
    }

    fun onEndCardShow(offer: OfferVideo) {
        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_endcard"
            } else {
                "rx_inter_endcard"
            },
            offer = offer
        )
    }

    fun onProgressChange(offer: OfferVideo?, progress: Int) {
        offer ?: return
        RXLogUtil.d("onProgressChange $progress")
        // Stored before any checks, so later pause, resume, close and click events report this
        // value.
        videoProgress = progress
        videoTrackingBean.onProgress(progress)

        // Strictly greater than 80: a progress of 80 gives no reward and 81 does. The rewarded
        // flag then keeps onRewarded from running again.
        if (progress > 80 && !rewarded) { // 当视频进度超过80%时给予奖励
            rewarded = true
            onRewarded()
        }

        // Finds the first pending milestone already reached. With [25, 50, 75, 100] and a progress
        // of 60, only 25 fires on this call, and 50 waits for the next progress update.
        var triggeredProgress = -1
        for (targetProgress in trackProgress) {
            if (progress >= targetProgress) {
                triggeredProgress = targetProgress
                break
            }
        }
        // Removes by value. -1 is never a milestone, so when nothing is reached the removal fails
        // and no event is sent.
        if (trackProgress.remove(triggeredProgress)) {
            RXLogUtil.d("on sdk track video progress $triggeredProgress")
            onVideoEvent(
                event = if (isRewardedVideo()) {
                    "rx_rv_showprogress"
                } else {
                    "rx_inter_showprogress"
                },
                offer = offer,
                progress = triggeredProgress
            )
        }
    }

    open fun onRewarded() {

    }

    /**
     * Null offers are ignored. A null progress sends an empty params map, and otherwise the map
     * holds a single progress entry.
     */
    fun onVideoEvent(event: String, offer: OfferVideo?, progress: Int?  = null) {
        offer ?: return
        val property = mutableMapOf<String, Any>()
        progress?.let { property["progress"] = it }
        sendAdEvent(
            eventName = event, unitId = offer.unitId, temId = offer.templateId,
            offerId = offer.offerId, requestId = offer.requestId,
            historicTimes = getHistoryTimes(offer.unitId),
            params = property
        )
    }

    fun onVideoPause(offer: OfferVideo?) {
        offer ?: return
        RXLogUtil.d("onVideoPause")
        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_pause"
            } else {
                "rx_inter_pause"
            },
            offer = offer,
            progress = videoProgress
        )
    }

    fun onVideoReady(offer: OfferVideo?) {
        offer ?: return
        // Replaces any earlier tracking bean with one parsed from the offer's adTracking, before
        // the loaded signal is recorded.
        videoTrackingBean = VideoTrackingBean.fromJson(offer.adTracking)
        videoTrackingBean.upVideoLoaded()
        trackProgress.clear()
        // Resets the milestones, so a reused listener reports all four milestones again for the
        // new video.
        trackProgress.addAll(listOf(25, 50, 75, 100))
    }

    fun onVideoResume(offer: OfferVideo?) {
        offer ?: return
        RXLogUtil.d("onVideoResume")
        onVideoEvent(
            event = if (isRewardedVideo()) {
                "rx_rv_resume"
            } else {
                "rx_inter_resume"
            },
            offer = offer,
            progress = videoProgress
        )
    }

}

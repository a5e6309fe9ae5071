/*
 * Reloads one ad unit's offer automatically. load() starts a 5-second timeout, makes a fresh
 * request id, sets load state 3 and asks the server. notifyRequestSuccess or notifyRequestFailure
 * then cancels the timeout and sets state 1 or 2; failures also arrive through onRequestFail and
 * the timeout. Failures schedule up to three retries. showStart and clickStart schedule the next
 * load on a per-unit queue kept in the shared companion map. Each step sends an analytics event
 * named after the ad type.
 */
package com.alrebex.engine

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.repository.OfferResourceRepository
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.core.BaseAdLoadController
import com.alrebex.rcommonlib.tools.rqueue.RQueue
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.eventagent.sendAdEvent

import java.util.concurrent.ConcurrentHashMap

abstract class BaseRefreshEngine<T : OfferBase>(curOffer: T) : BaseAdLoadController(curOffer.unitId, 0.0) {

    companion object {

        /**
         * Shared by every engine instance and keyed by engineKey, so engines with the same unitId
         * share one reload queue, and release() on any of them drops it for all.
         */
        val tempMap: MutableMap<String, RQueue> = ConcurrentHashMap()
    }

    var offerCallback: ((T) -> Unit)? = null

    var requestId: String = ""
    var newOffer = false
    var curOffer: T = curOffer

    private var retryTimes: Int = 0

    private val unitId: String = curOffer.unitId

    private var timeoutQueue: RQueue = RQueue.queue(unitId)

    private fun engineKey() = "r_$unitId"

    /**
     * Creates the unit's queue on first use and returns that same entry afterwards, until
     * release() removes it.
     */
    private fun getEngineQueue(): RQueue {
        val key = engineKey()
        if (!tempMap.containsKey(key)) {
            tempMap[key] = RQueue.queue(key)
        }
        return tempMap[key]!!
    }

    /**
     * Maps getAdType() codes to the names used in event keys, for example 287 gives
     * "rx_inter_auto_load".
     */
    private val typeName: String by lazy {
        when (getAdType()) {
            3 -> "splash"
            2 -> "banner"
            42 -> "native"
            4 -> "native_icon"
            5 -> "flow_icon"
            287 -> "inter"
            94 -> "rv"
            else -> "unknown"
        }
    }

    /**
     * Runs 5000 ms after load(). If neither success (state 1) nor failure (state 2) has been
     * recorded by then, the timeout is reported as a failure and goes through the retry path.
     */
    private fun goTimeOut() {
        timeoutQueue.go().onDelayed(5000) { _, _ ->
            if (loadState != 1 && loadState != 2) {
                notifyRequestFailure(RXError.AD_LOAD_TIMEOUT)
            }
        }
    }

    /**
     * arEnable is also the refresh interval in seconds. Any value below 4, including 0, turns off
     * clickStart, notifyAutoShow and showStart.
     */
    private fun refreshDisable() = unitSetting.arEnable < 4

    /**
     * 调用后，引擎会重新开始倒计时.
     */
    fun clickStart() {
        if (refreshDisable()) {
            RXLogUtil.d("click start disable")
            return
        }
        // Cancels any pending reload so only the 1-second reload stays scheduled.
        stop()
        getEngineQueue().go().onDelayed(1000) { _, _ ->
            load()
        }
    }

    override fun load() {
        super.load()
        // Clears the previous attempt's timeout before starting a new one.
        timeoutQueue.off()
        goTimeOut()

        // The new id is set before the request so every event of this attempt carries it.
        requestId = generateRequestId()
        super.changeLoadState(3)
        requestFromServer()

        RXLogUtil.d("$typeName refresh engine load")
        sendAdEvent(
            "rx_%s_auto_load".format(typeName),
            unitId,
            curOffer.templateId,
            curOffer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(unitId),
            linkedMapOf("retry_times" to retryTimes)
        )
    }

    fun notifyAutoShow(offer: OfferBase) {
        if (refreshDisable()) {
            RXLogUtil.d("notify auto show disable")
            return
        }
        RXLogUtil.d("on auto show")
        newOffer = false
        showStart()
        OfferResourceRepository.onOfferResourceShow(offer)

        sendAdEvent(
            "rx_%s_auto_show".format(typeName),
            unitId,
            curOffer.templateId,
            curOffer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(unitId)
        )
    }

    fun notifyRequestFailure(error: RXError) {
        timeoutQueue.off()
        changeLoadState(2)
        RXLogUtil.d("on refresh engine request fail $error")
        RXLogUtil.d("retry times is $retryTimes")

        // With retryTimes at 0, 1 and 2, retries wait 1 s, 2 s and 3 s. The fourth failure in a
        // row stops retrying, and only a success resets the counter.
        if (retryTimes < 3) {
            RXLogUtil.d("delay ${retryTimes + 1}s to reload")

            getEngineQueue().go().onDelayed((retryTimes + 1) * 1000L) { _, _ ->
                RXLogUtil.d("now to reload")
                load()
            }

            retryTimes++
        } else {
            RXLogUtil.d("greater than max retry times, cancel")
        }
        sendAdEvent(
            "rx_%s_auto_load_fail".format(typeName),
            unitId,
            curOffer.templateId,
            curOffer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(unitId),
            error.msg
        )
    }

    fun notifyRequestSuccess() {
        this.timeoutQueue.off()
        changeLoadState(1)
        retryTimes = 0
        newOffer = true
        sendAdEvent(
            "rx_%s_auto_load_success".format(typeName),
            unitId,
            curOffer.templateId,
            curOffer.offerId,
            requestId,
            RequestTimesRepository.getHistoryTimes(unitId)
        )
    }

    override fun onRequestFail(what: String, error: RXError) {
        notifyRequestFailure(error)
    }

    /**
     * Only turns off the timeout queue, but fully releases and removes the shared reload queue.
     */
    open fun release() {
        timeoutQueue.off()
        val key = engineKey()
        if (tempMap.containsKey(key)) {
            tempMap[key]!!.release()
            tempMap.remove(key)
        }
    }

    fun showStart() {
        if (refreshDisable()) {
            RXLogUtil.d("show start disable")
            return
        }
        stop()
        // For example, arEnable 30 reloads 30 s after the show; stop() first drops any earlier
        // pending reload.
        getEngineQueue().go().onDelayed((unitSetting.arEnable) * 1000L) { _, _ ->
            load()
        }
    }

    fun stop() {
        getEngineQueue().off()
    }

}

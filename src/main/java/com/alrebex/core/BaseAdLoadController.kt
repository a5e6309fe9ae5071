package com.alrebex.core

import android.os.Handler
import android.os.Looper
import com.alrebex.Const
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.entity.Template
import com.alrebex.cache.database.repository.RequestTimesRepository
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.cache.database.repository.TemplateRepository
import com.alrebex.http.HttpClient
import com.alrebex.out.RXAdInfo
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.utils.RXLogUtil
import com.alrebex.tools.ParamsTool
import org.json.JSONObject
import java.util.UUID

/**
 * Base of every ad-format loader: the unit's setting and template, the load state, the load
 * timeout, and the offer request to the ad server. The server answers
 * {"status":1,"data":[offer, ...]}; the data array reaches onRequestSuccess as text, on the main
 * thread, with the request id as "what", only when its first element is an offer object.
 */
abstract class BaseAdLoadController(private val mUnitId: String, private val mBidFloor: Double) {

    /**
     * 0 idle, 1 loaded, 2 failed, 3 requesting.
     */
    var loadState: Int = 0
        private set

    private var lastRequestId: String = ""

    private val timeoutHandler = Handler(Looper.getMainLooper())

    private val timeoutTask = Runnable { onTimeout() }

    /**
     * Ad type codes: 2 banner, 3 splash, 4 native icon, 5 flow icon, 42 native, 94 reward video,
     * 287 interstitial.
     */
    abstract fun getAdType(): Int

    abstract fun onRequestSuccess(what: String, json: String)

    open fun onRequestFail(what: String, error: RXError) {
    }

    open fun onTimeout() {
    }

    /**
     * Subclasses call this first; the base has nothing to do before a load.
     */
    open fun load() {
    }

    /**
     * The unit's own setting, or the default setting of its ad type.
     */
    val unitSetting: Setting
        get() = SettingRepository.getSettingByUnitId(mUnitId) ?: when (getAdType()) {
            2 -> SettingRepository.getSettingByDefaultBanner()
            3 -> SettingRepository.getSettingByDefaultSplash()
            4 -> SettingRepository.getSettingByDefaultNativeIcon()
            5 -> SettingRepository.getSettingByDefaultFlowIcon()
            42 -> SettingRepository.getSettingByDefaultNative()
            94 -> SettingRepository.getSettingByDefaultRewardVideo()
            else -> SettingRepository.getSettingByDefaultInterstitial()
        }

    val template: Template
        get() = TemplateRepository.getTemplateByUnitId(mUnitId)

    /**
     * Offer requests made for this unit today.
     */
    val historicTimes: Int
        get() = RequestTimesRepository.getHistoryTimes(mUnitId)

    fun changeLoadState(state: Int) {
        loadState = state
    }

    fun generateRequestId(): String {
        lastRequestId = UUID.randomUUID().toString().replace("-", "")
        return lastRequestId
    }

    fun beginTimeout(timeoutMs: Long) {
        timeoutHandler.removeCallbacks(timeoutTask)
        timeoutHandler.postDelayed(timeoutTask, timeoutMs)
    }

    fun cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutTask)
    }

    fun setInfoPrice(adInfo: RXAdInfo, offer: OfferBase) {
        adInfo.price = offer.price
    }

    /**
     * Requests an offer under the id generateRequestId made last.
     */
    fun requestFromServer() {
        requestFromServer(lastRequestId)
    }

    fun requestFromServer(requestId: String) {
        val params = ParamsTool.structureUnitParams(mUnitId)
        params["bid_floor"] = mBidFloor
        params["ad_type"] = getAdType()
        params["request_id"] = requestId
        params[Const.Params.REQ_TIMES] = RequestTimesRepository.getRequestTimes(mUnitId)
        RequestTimesRepository.updateRequestTimes(mUnitId)
        HttpClient.request(Const.Config.RX_AD_URl, params, OfferResponseListener(requestId))
    }

    private inner class OfferResponseListener(private val requestId: String) : RCustomResponseListener<String>() {

        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            val data = try {
                val json = JSONObject(response?.get() ?: "")
                if (json.optInt("status", 2) == 1) json.optJSONArray("data") else null
            } catch (e: Exception) {
                RXLogUtil.d("offer response parse error: ${e.message}")
                null
            }
            if (data?.optJSONObject(0) == null) {
                onRequestFail(requestId, RXError.NOT_BID)
            } else {
                onRequestSuccess(requestId, data.toString())
            }
        }

        override fun onCodeError(what: Int, response: Response<String>?) {
            onRequestFail(requestId, RXError.SERVE_ERROR)
        }

        override fun onRequestFailed(what: Int, response: Response<String>?) {
            onRequestFail(requestId, RXError.SERVE_ERROR)
        }
    }
}

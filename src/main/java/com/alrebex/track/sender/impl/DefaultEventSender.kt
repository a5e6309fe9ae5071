package com.alrebex.track.sender.impl

import com.alrebex.Const
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.track.RXEventConfig
import com.alrebex.track.event.Event
import com.alrebex.track.sender.EventSender
import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts each event to the tracking server: the common params as form fields and the event under
 * "message" as a one-element JSON array. The stored copy is deleted once the server answers "ok";
 * otherwise it stays stored and goes out again at the next init.
 */
class DefaultEventSender : EventSender() {

    override fun getUrl(): String? {
        return Const.Config.RSDKAnalytics_URL
    }

    override fun onEventSent(pEvent: Event, pUrl: String) {
        val message = JSONObject(pEvent.getCustomParams())
        message.put("event_name", pEvent.getEventName())
        message.put(RXEventConfig.TIME_STAMP_KEY, pEvent.getTimeStamp())
        message.put(RXEventConfig.RE_ID_KEY, pEvent.getReId())
        message.put(RXEventConfig.USER_ID_KEY, pEvent.getUserId())
        val params: MutableMap<String, Any?> = HashMap(pEvent.getCommonParams())
        params[RXEventConfig.MESSAGE_KEY] = JSONArray().put(message).toString()
        HttpClient.sendRequest(pUrl, params, object : RCustomResponseListener<String>() {
            override fun onRequestSucceed(what: Int, response: Response<String>?) {
                if ("ok".equals(response?.get(), ignoreCase = true)) {
                    super@DefaultEventSender.onEventSent(pEvent, pUrl)
                }
            }
        })
    }
}

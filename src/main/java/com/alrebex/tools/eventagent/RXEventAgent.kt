/*
 * Two overloads turn ad-event fields into a map and pass it to RXEvent.instance.sendEvent. Null or
 * empty id strings are left out of the map, and req_times is always set.
 */
package com.alrebex.tools.eventagent

import com.alrebex.track.RXEvent

fun sendAdEvent(eventName: String, unitId: String?, temId: String?, offerId: String?, requestId: String?, historicTimes: Int, params: String? = null) {
    val instance = RXEvent.instance
    val eventMap = mutableMapOf<String, Any?>()
    unitId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["unit_id"] = this
    }
    offerId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["offer_id"] = this
    }
    requestId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["request_id"] = this
    }
    temId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["tem_id"] = this
    }
    // Only this overload puts the extra string into the map, under the reason key.
    params?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["reason"] = this
    }
    // Set even when zero, unlike the id fields.
    eventMap["req_times"] =historicTimes
    instance.sendEvent(eventName, eventMap)
}


fun sendAdEvent(eventName: String, unitId: String?, temId: String?, offerId: String?, requestId: String?, historicTimes: Int, params: Map<String, Any?>) {
    val instance = RXEvent.instance
    val eventMap = mutableMapOf<String, Any?>()
    unitId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["unit_id"] = this
    }
    offerId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["offer_id"] = this
    }
    requestId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["request_id"] = this
    }
    temId?.takeIf { it.isNotEmpty() }?.apply {
        eventMap["tem_id"] = this
    }

    eventMap["req_times"] =historicTimes
    // Caller entries are copied last, so they replace unit_id, req_times or any other key already
    // set.
    params.keys.forEach {
        eventMap[it] = params[it]
    }
    instance.sendEvent(eventName, eventMap)
}

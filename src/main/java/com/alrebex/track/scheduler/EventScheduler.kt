/*
 * Base scheduler: persistEvent stores an event in EventRepository, and sendEvent hands it to the
 * sender given to setSender, with an empty string for a null URL. If no sender is set, sendEvent
 * does nothing.
 */
package com.alrebex.track.scheduler

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import com.alrebex.track.sender.EventSender

open class EventScheduler {

    private var eventSender: EventSender? = null

    fun setSender(pSender: EventSender) {
        eventSender = pSender
    }

    open fun persistEvent(pEvent: Event) {
        EventRepository.insertEvent(pEvent)
    }

    fun sendEvent(pEvent: Event) {
        eventSender?.let {
            it.onEventSent(pEvent, it.getUrl() ?: "")
        }
    }
}

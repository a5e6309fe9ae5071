/*
 * Base sender: subclasses supply the URL, and the default onEventSent deletes the event from
 * EventRepository.
 */
package com.alrebex.track.sender

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event

abstract class EventSender {
    abstract fun getUrl(): String?

    open fun onEventSent(pEvent: Event, pUrl: String) {
        EventRepository.deleteEvent(pEvent)
    }
}

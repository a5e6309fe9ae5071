/*
 * Stores each event, then sends it at once on the calling thread.
 */
package com.alrebex.track.scheduler.impl

import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler

class DirectEventScheduler: EventScheduler() {

    override fun persistEvent(pEvent: Event) {
        super.persistEvent(pEvent)
        sendEvent(pEvent)
    }
}

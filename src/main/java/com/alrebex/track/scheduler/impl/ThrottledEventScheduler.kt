/*
 * Stores events and sends them in batches from EventRepository. A flush happens when the pending
 * count reaches countLimit, or after timePacing one-second ticks since the last flush. A
 * non-positive timePacing never starts the timer.
 */
package com.alrebex.track.scheduler.impl

import com.alrebex.track.cache.repository.EventRepository
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import com.alrebex.track.utils.TickTimer
import java.util.concurrent.atomic.AtomicInteger

class ThrottledEventScheduler(
    private val timePacing: Int = -1,
    private val countLimit: Int = -1
): EventScheduler() {

    private var tickCount = 0
    private val pendingCount = AtomicInteger(0)
    private val timer: TickTimer = TickTimer(object : TickTimer.OnTickListener{
        override fun onTick() {
            tickCount++
            if (tickCount == timePacing) {
                flushEvents()
            }
        }
    })

    init {
        if (timePacing > 0) {
            timer.start()
        }
    }

    override fun persistEvent(pEvent: Event) {
        super.persistEvent(pEvent)
        val pending = pendingCount.incrementAndGet()
        // With the default countLimit of -1 this is always true, so each persist flushes at once;
        // with countLimit 3, the third pending event triggers a flush.
        if (pending >= countLimit) {
            flushEvents()
        }
    }

    // Sends up to pNum stored events, or all of them when pNum <= 0
    @Synchronized
    fun flushEvents(pNum: Int = -1) {
        // Restarts the tick count, so the next timed flush comes timePacing ticks after this one.
        tickCount = 0
        val events = if (pNum <= 0)
            EventRepository.getAllEvents()
        else
            EventRepository.getEvent(pNum)
        // Subtracts what was fetched rather than zeroing it, so with 5 pending and pNum 2 the
        // count drops to 3.
        pendingCount.set(pendingCount.get() - events.size)
        for (e in events) {
            sendEvent(e)
        }
    }
}

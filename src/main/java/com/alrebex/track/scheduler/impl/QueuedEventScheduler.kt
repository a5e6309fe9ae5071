package com.alrebex.track.scheduler.impl

import android.util.Log
import com.alrebex.track.event.Event
import com.alrebex.track.scheduler.EventScheduler
import java.util.concurrent.LinkedBlockingDeque

class QueuedEventScheduler: EventScheduler() {

    private val queue = lazy (QueueFactory)

    /**
     * One consumer thread per scheduler instance, started at construction and never stopped here; a
     * daemon, so it does not keep the process alive.
     */
    init {
        Thread {
            drainQueue()
        }.apply { isDaemon = true }.start()
    }

    private fun getQueue(): LinkedBlockingDeque<Event> {
        return queue.value
    }

    /**
     * The event is stored before queueing, so it stays persisted until the sender handles it.
     */
    override fun persistEvent(pEvent: Event) {
        super.persistEvent(pEvent)
        // The deque is unbounded, so put never blocks in practice.
        getQueue().put(pEvent)
    }

    // Blocks on the queue and sends each event as it arrives
    private fun drainQueue() {
        val queue = getQueue()
        try {
            while (true) {
                // take blocks this thread until an event arrives; events are sent one at a time in
                // arrival order.
                val e = queue.take()
                sendEvent(e)
            }
        } catch (ex: InterruptedException) {
            // Interruption ends the loop for good; later events are queued but never sent.
            Log.i("RXEvent", "taking from queue has been interrupted")
        }
    }

    private object QueueFactory: Function0<LinkedBlockingDeque<Event>> {
        override fun invoke(): LinkedBlockingDeque<Event> {
            return LinkedBlockingDeque()
        }
    }
}

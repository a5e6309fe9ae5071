/*
 * Wraps FreezaDao over the given helper with Event reads, inserts and deletes.
 */
package com.alrebex.track.cache.dao

import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.track.event.Event

/**
 * @Description: 本地持久化的stat事件
 */
class EventDao(db: FreezaDatabaseHelper): FreezaDao(db) {
    fun getAllEvent(): List<Event> {
        return select(Event::class.java, null, null, null, null)
    }

    fun getEvent(pSize: Int): List<Event> {
        // Differs from getAllEvent only in passing pSize as the last select argument.
        return select(Event::class.java, null, null, null, pSize)
    }

    fun insertEvent(pEvent: Event) {
        insert(pEvent)
    }

    /**
     * pId defaults to the event's own id. Returns true only when delete reports more than zero
     * affected rows.
     */
    fun deleteEventById(pEvent: Event, @Parameter(columnName = "id") pId: String = pEvent.getId()): Boolean {
        return delete(Event::class.java, { arrayOf<Any>(pId) }, null) > 0
    }
}

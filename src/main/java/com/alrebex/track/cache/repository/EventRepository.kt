/*
 * Shares one EventDao across the module. Its initializer opens the database, so first use must
 * follow RXEvent.init.
 */
package com.alrebex.track.cache.repository

import com.alrebex.track.cache.RXEventDataBase
import com.alrebex.track.cache.dao.EventDao
import com.alrebex.track.event.Event

/**
 * @Description: 本地事件缓存仓库
 */
object EventRepository {
    private val eventDao: EventDao = RXEventDataBase.instance.getRXEventDao()

    fun getAllEvents(): List<Event> {
        return eventDao.getAllEvent()
    }

    /**
     * With the default, this asks for one event.
     */
    fun getEvent(pSize: Int = 1): List<Event> {
        return eventDao.getEvent(pSize)
    }

    fun insertEvent(pEvent: Event) {
        eventDao.insertEvent(pEvent)
    }

    fun deleteEvent(pEvent: Event): Boolean {
        return eventDao.deleteEventById(pEvent)
    }
}

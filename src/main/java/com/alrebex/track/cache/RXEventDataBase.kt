/*
 * Declares the local database that stores Event rows and exposes one shared instance, built from
 * the context RXEvent received in init.
 */
package com.alrebex.track.cache

import com.alrebex.rcommonlib.freeza.Freeza
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Database
import com.alrebex.track.RXEvent
import com.alrebex.track.cache.dao.EventDao
import com.alrebex.track.event.Event

/**
 * @Description: 本地事件持久化
 */
@Database(name = "rxsdk_event.db", version = 1, entities = [Event::class])
class RXEventDataBase : FreezaDatabaseHelper() {
    fun getRXEventDao(): EventDao {
        // Each call wraps this helper in a new EventDao.
        return EventDao(this)
    }

    companion object {
        val instance = DatabaseHolder.getDatabase()
    }

    private object DatabaseHolder {
        /**
         * Runs once, on first access to instance. It fails if RXEvent.init has not run or if its
         * context has been collected.
         */
        private val database =
            Freeza.DatabaseBuilder(RXEvent.instance.context!!).build(RXEventDataBase::class.java)

        fun getDatabase(): RXEventDataBase {
            return database
        }
    }
}

/*
 * Counts requests per unit id, keeping DAO counts in an LruCache that is cleared once the day
 * recorded in expireTime has passed. getRequestTimes only predicts the next count;
 * updateRequestTimes writes it and refreshes the cache.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.LruCache
import com.alrebex.cache.database.CacheDatabase
import com.alrebex.cache.database.dao.RequestTimesDao
import java.util.Calendar

object RequestTimesRepository {

    private val requestTimesDao: RequestTimesDao =
        CacheDatabase.getInstance().getRequestTimesDao()

    /**
     * Zero until the first getRequestTimes call, which therefore skips clearing; afterwards it
     * holds the end of the current day.
     */
    private var expireTime = 0L

    private val timesCache : LruCache<String, Int> by lazy {
        LruCache(7)
    }

    fun getHistoryTimes(unitId: String): Int {
        return timesCache[unitId] ?: run {
            requestTimesDao.getRequestTimes(unitId).also { newTimes ->
                timesCache[unitId] = newTimes
            }
        }
    }

    fun getRequestTimes(unitId: String): Int {
        // Cached counts are dropped once the previous day has ended
        if (expireTime != 0L && System.currentTimeMillis() > expireTime) {
            timesCache.clear()
        }
        // Nothing is written here: a stored count of 3 gives 4, and it stays 4 until
        // updateRequestTimes is called.
        val times = getHistoryTimes(unitId) + 1
        expireTime = endOfToday()
        return times
    }

    fun updateRequestTimes(unitId: String) {
        val times = requestTimesDao.updateRequestTimes(unitId)
        timesCache[unitId] = times
    }

    private fun endOfToday(): Long {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 23
        c[Calendar.MINUTE] = 59
        c[Calendar.SECOND] = 59
        return c.timeInMillis
    }
}

/*
 * Counts requests per unit id for the current calendar day. Each write stamps the row with today's
 * end time, and a row whose stamp has passed reads as zero. updateRequestTimes reads the row
 * through getByUnitId, computes the new count, then writes it through innerUpdateRequestTimes.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.RequestTimes
import com.alrebex.rcommonlib.freeza.FreezaDao
import com.alrebex.rcommonlib.freeza.FreezaDatabaseHelper
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import java.util.Calendar

class RequestTimesDao(db:FreezaDatabaseHelper): FreezaDao(db) {

    fun getRequestTimes(unitId: String): Int {
        val reqTimes: RequestTimes? = getByUnitId(unitId)
        return if (reqTimes != null && System.currentTimeMillis() <= reqTimes.timeStamp) {
            reqTimes.reqTimes
        } else {
            0
        }
    }

    /**
     * Returns the stored count plus one, or 1 when there is no row or the row has expired.
     */
    fun updateRequestTimes(unitId: String): Int {
        val reqTimes: RequestTimes? = getByUnitId(unitId)
        var newRequestTimes = 1
        if (reqTimes != null && System.currentTimeMillis() <= reqTimes.timeStamp) {
            newRequestTimes = reqTimes.reqTimes + 1
        }

        innerUpdateRequestTimes(unitId, newRequestTimes,
            isUpdate = reqTimes != null)
        return newRequestTimes
    }

    fun getByUnitId(
        @Parameter(columnName = "unit_id") unitId: String
    ): RequestTimes? {
        val list = select(
            RequestTimes::class.java,
            {
                arrayOf(unitId)
            },
            null,
            null,
            1
        )

        return if (list.isNotEmpty()) list[0] as RequestTimes else null
    }

    /**
     * Every write sets timeStamp to the end of today, so the count stays valid only until then.
     */
    fun innerUpdateRequestTimes(
        @Parameter(columnName = "unit_id") unitId: String,
        reqTimes: Int,
        isUpdate: Boolean
    ) {
        val requestTimes = RequestTimes(
            unitId = unitId,
            timeStamp = getTodayEndMillis(),
            reqTimes = reqTimes
        )

        if (isUpdate) {
            update(
                requestTimes,
                {
                    arrayOf(unitId)
                },
                null
            )
        } else {
            insert(requestTimes)
        }
    }

    /**
     * Moves the current time to 23:59:59 of the same day but leaves the millisecond field
     * unchanged, so a call at 10:15:00.250 yields 23:59:59.250.
     */
    private fun getTodayEndMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.let {
            it[Calendar.HOUR_OF_DAY] = 23
            it[Calendar.MINUTE] = 59
            it[Calendar.SECOND] = 59
        }
        return calendar.timeInMillis
    }
}

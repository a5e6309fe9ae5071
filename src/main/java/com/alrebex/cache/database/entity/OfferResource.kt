/*
 * Per-offer record in rx_offer_resource. Its resource text is read as a JSON object of integer
 * show counts keyed by id. Each new instance is stamped with the end of the current local day.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_resource")
data class OfferResource(
    @ColumnInfo(name = "offer_id")
    val offerId: String,
    @ColumnInfo(name = "resource")
    val resource: String,
) {
    @ColumnInfo(name = "time_stamp")
    var timeStamp: Long = 0

    /**
     * Sets timeStamp to 23:59:59 on the creation day. Milliseconds are not cleared, so they keep
     * the value from the moment of creation.
     */
    init {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        timeStamp = calendar.timeInMillis
    }

    /**
     * Returns 0 when rid is absent or has no numeric value, and also when resource is not a valid
     * JSON object.
     */
    fun getShowTimes(rid: String): Int {
        return try {
            val resJson = JSONObject(resource)
            resJson.optInt(rid, 0)
        } catch (e: JSONException) {
            e.printStackTrace()
            return 0
        }
    }

}

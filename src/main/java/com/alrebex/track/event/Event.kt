/*
 * Defines the stored event row. It holds the name, the user id, the client id, both parameter maps
 * as JSON text, and an id and timestamp fixed at construction. The private constructor forces
 * callers through createEvent, which serializes the maps once.
 */
package com.alrebex.track.event

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.track.utils.jsonToMap
import com.alrebex.track.utils.mapToJson
import java.util.UUID

@Entity(tableName = "rx_event")
class Event private constructor(
    @ColumnInfo(name = "event_name")
    private val mEventName: String,

    @ColumnInfo(name = "user_id")
    private val mUserId: String,

    @ColumnInfo(name = "re_id")
    private val mReId: String,

    @ColumnInfo(name = "common_params")
    private val mCommonParams: String,

    @ColumnInfo(name = "custom_params")
    private val mCustomParams: String
) {
    @ColumnInfo(name = "id")
    private val mId = UUID.randomUUID().toString()

    @ColumnInfo(name = "time_stamp")
    private val mTimeStamp: Long = System.currentTimeMillis()

    companion object {
        fun createEvent(
            pEventName: String,
            pUserId: String,
            pReId: String,
            pCommonParams: Map<String, Any?>,
            pCustomParams: Map<String, Any?>
        ): Event {
            // The maps become JSON strings here, so later changes to the caller's maps never reach
            // this event.
            return Event(
                pEventName,
                pUserId,
                pReId,
                pCommonParams.mapToJson(),
                pCustomParams.mapToJson()
            )
        }
    }

    /**
     * Parses the stored JSON text on every call instead of caching a map.
     */
    fun getCommonParams() = mCommonParams.jsonToMap()

    fun getCustomParams() = mCustomParams.jsonToMap()

    fun getEventName() = mEventName

    fun getId() = mId

    /**
     * Holds the client id that RXEvent passes in, stored in the re_id column.
     */
    fun getReId() = mReId

    fun getTimeStamp() = mTimeStamp

    fun getUserId() = mUserId
}

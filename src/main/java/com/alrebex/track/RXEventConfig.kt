/*
 * Holds internal constants: the preferences file and key for the client id, the log tag, payload
 * key names and the collection endpoint.
 */
package com.alrebex.track

/**
 * @Description: rx sdk常量
 */
internal object RXEventConfig {
    const val MESSAGE_KEY = "message"
    const val TIME_STAMP_KEY = "time_stamp"
    const val RE_ID_KEY = "re_id"
    const val USER_ID_KEY = "user_id"
    const val PREFS_NAME = "sp_rx_event"
    const val UNIQUE_ID_KEY = "sp_rx_event_unique_id"
    const val TAG = "RXEvent"

    /**
     * rx event搜集消息的server地址
     */
    const val SERVER_URL = "https://sdk-stat.tracker.example/sdk_analytics"
}

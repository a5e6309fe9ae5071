package com.alrebex.rcommonlib.utils

import android.util.Log
import com.alrebex.Const

/**
 * The SDK's log: printed only while Const.LOG_CONFIG.debug is on.
 */
object RXLogUtil {

    private const val TAG = "RXSDK"

    fun d(msg: String?, tag: String = TAG) {
        if (Const.LOG_CONFIG.debug) Log.d(tag, msg ?: "null")
    }

    fun e(msg: String?, tag: String = TAG) {
        if (Const.LOG_CONFIG.debug) Log.e(tag, msg ?: "null")
    }
}

/*
 * Two static null helpers. The first returns value, or defaultValue when value is null. The second
 * logs errorMessage through IronLog.API and returns false when value is null.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a_2 {

    @JvmStatic
    fun <T> a(value: T?, defaultValue: T?): T? {
        return value ?: defaultValue
    }

    @JvmStatic
    fun a(value: Any?, errorMessage: String): Boolean {

        if (value == null) {
            IronLog.API.error(errorMessage)
            return false
        }

        return true
    }
}

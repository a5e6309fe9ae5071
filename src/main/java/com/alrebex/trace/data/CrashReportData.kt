package com.alrebex.trace.data

import com.alrebex.trace.ReportField
import org.json.JSONObject

/**
 * One crash report's fields, written as JSON.
 */
class CrashReportData {

    private val content = JSONObject()

    @Synchronized
    fun put(field: ReportField, value: String?) {
        content.put(field.name, value ?: "")
    }

    @Synchronized
    fun getString(field: ReportField): String? {
        return if (content.has(field.name)) content.optString(field.name) else null
    }

    @Synchronized
    fun toJSON(): String = content.toString()
}

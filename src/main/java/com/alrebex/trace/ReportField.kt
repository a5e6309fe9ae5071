package com.alrebex.trace

/**
 * The fields of a crash report.
 */
enum class ReportField {
    REPORT_ID,
    USER_CRASH_DATE,
    STACK_TRACE,
    CUSTOM_DATA,
    USER_ID
}

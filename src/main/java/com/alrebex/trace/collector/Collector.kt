package com.alrebex.trace.collector

import android.content.Context
import com.alrebex.trace.builder.ReportBuilder
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.data.CrashReportData
import java.io.Serializable

/**
 * Adds its fields to a crash report.
 */
interface Collector : Serializable {
    fun collect(context: Context, config: CoreConfiguration, reportBuilder: ReportBuilder, target: CrashReportData)
}

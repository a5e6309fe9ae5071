package com.alrebex.trace.collector

import android.content.Context
import com.alrebex.trace.ReportField
import com.alrebex.trace.builder.ReportBuilder
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.data.CrashReportData

/**
 * A collector that fills a fixed set of fields, one call per field; a field whose collection
 * throws is left out of the report.
 */
abstract class ReportFieldCollector(private vararg val reportFields: ReportField) : Collector {

    override fun collect(context: Context, config: CoreConfiguration, reportBuilder: ReportBuilder, target: CrashReportData) {
        for (field in reportFields) {
            try {
                collect(field, context, config, reportBuilder, target)
            } catch (e: Exception) {
                target.put(field, null)
            }
        }
    }

    abstract fun collect(
        reportField: ReportField,
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        target: CrashReportData
    )
}

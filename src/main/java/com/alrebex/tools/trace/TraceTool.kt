package com.alrebex.tools.trace

import android.app.Application
import android.util.Log
import com.alrebex.Const
import com.alrebex.trace.ReportField
import com.alrebex.trace.builder.ReportBuilder
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.config.CoreConfigurationBuilder
import com.alrebex.trace.data.CrashReportData
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's crash trace: an uncaught exception is written as a JSON report to
 * <filesDir>/rx_trace/ (stack trace, the custom data and the collectors' fields), then handed on
 * to the handler that was installed before. Reports are kept while Const.LOG_CONFIG.onlineThrowable
 * is on.
 */
object TraceTool {

    private const val DIR_NAME = "rx_trace"

    private var application: Application? = null

    private var config: CoreConfiguration = CoreConfigurationBuilder().build()

    private val customData: MutableMap<String, String> = ConcurrentHashMap()

    fun init(app: Application) {
        val installed = application != null
        application = app
        if (installed) return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (Const.LOG_CONFIG.onlineThrowable) {
                recordCrash(thread, throwable)
            }
            previous?.uncaughtException(thread, throwable)
        }
    }

    fun setCustomData(key: String, value: String) {
        customData[key] = value
    }

    /**
     * Writes one report; returns its file, or null before init or when writing fails.
     */
    fun recordCrash(thread: Thread?, throwable: Throwable): File? {
        val app = application ?: return null
        return try {
            val report = CrashReportData()
            val id = UUID.randomUUID().toString()
            report.put(ReportField.REPORT_ID, id)
            report.put(ReportField.USER_CRASH_DATE, System.currentTimeMillis().toString())
            val trace = StringWriter()
            throwable.printStackTrace(PrintWriter(trace))
            report.put(ReportField.STACK_TRACE, trace.toString())
            report.put(ReportField.CUSTOM_DATA, org.json.JSONObject(customData as Map<*, *>).toString())
            val builder = ReportBuilder(thread, throwable)
            (config.collectors + config.collectorPluginLoader.load()).forEach {
                it.collect(app, config, builder, report)
            }
            val dir = getReportDir()
            dir.mkdirs()
            File(dir, "$id.json").apply { writeText(report.toJSON()) }
        } catch (e: Exception) {
            Log.e("TraceTool", "crash report not written", e)
            null
        }
    }

    fun getReportDir(): File {
        return File(application!!.filesDir, DIR_NAME)
    }
}

/*
 * Holds the crash tracing settings: an on/off flag, the registered collectors, the sender
 * schedulers and the report sender class names, plus a plugin loader for each kind of extension.
 * CoreConfigurationBuilder fills it in by appending to these lists and setting enable.
 */
package com.alrebex.trace.config

import com.alrebex.trace.collector.Collector
import com.alrebex.trace.plugins.CollectorPluginLoader
import com.alrebex.trace.plugins.PluginLoader
import com.alrebex.trace.plugins.ReportSenderPluginLoader
import com.alrebex.trace.plugins.SenderSchedulerPluginLoader
import com.alrebex.trace.plugins.StartupProcessorPluginLoader
import com.alrebex.trace.scheduler.SenderSchedulerFactory
import com.alrebex.trace.sender.ReportSenderFactory
import com.alrebex.trace.startup.StartupProcessor
import java.io.Serializable

/**
 * Declared Serializable, so Java serialization succeeds only if every field value is serializable,
 * including the loaders and the list elements.
 */
class CoreConfiguration(
    var enable: Boolean = true,
    val collectors: MutableList<Collector> = ArrayList(),
    val collectorPluginLoader: PluginLoader<Collector> = CollectorPluginLoader(),
    val senderSchedulers: MutableList<SenderSchedulerFactory> = ArrayList(),
    val senderSchedulerLoader: PluginLoader<SenderSchedulerFactory> = SenderSchedulerPluginLoader(),
    val reportSenders: MutableList<String> = ArrayList(),
    val reportSenderPluginLoader: PluginLoader<ReportSenderFactory> = ReportSenderPluginLoader(),
    val startupProcessorPluginLoader: PluginLoader<StartupProcessor> = StartupProcessorPluginLoader()
) : Serializable

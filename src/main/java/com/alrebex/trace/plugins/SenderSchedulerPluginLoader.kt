package com.alrebex.trace.plugins

import com.alrebex.trace.scheduler.SenderSchedulerFactory

/**
 * The SDK ships no SenderSchedulerFactory plugins: reports are kept on the device.
 */
class SenderSchedulerPluginLoader : PluginLoader<SenderSchedulerFactory> {
    override fun load(): List<SenderSchedulerFactory> = emptyList()
}

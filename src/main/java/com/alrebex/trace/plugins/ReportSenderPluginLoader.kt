package com.alrebex.trace.plugins

import com.alrebex.trace.sender.ReportSenderFactory

/**
 * The SDK ships no ReportSenderFactory plugins: reports are kept on the device.
 */
class ReportSenderPluginLoader : PluginLoader<ReportSenderFactory> {
    override fun load(): List<ReportSenderFactory> = emptyList()
}

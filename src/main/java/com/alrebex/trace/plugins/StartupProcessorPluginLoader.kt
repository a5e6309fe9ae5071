package com.alrebex.trace.plugins

import com.alrebex.trace.startup.StartupProcessor

/**
 * The SDK ships no StartupProcessor plugins: reports are kept on the device.
 */
class StartupProcessorPluginLoader : PluginLoader<StartupProcessor> {
    override fun load(): List<StartupProcessor> = emptyList()
}

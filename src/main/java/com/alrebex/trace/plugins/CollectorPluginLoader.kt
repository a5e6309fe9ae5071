package com.alrebex.trace.plugins

import com.alrebex.trace.collector.Collector
import com.alrebex.trace.collector.UserIdCollector

/**
 * The collectors every report gets.
 */
class CollectorPluginLoader : PluginLoader<Collector> {
    override fun load(): List<Collector> = listOf(UserIdCollector())
}

package com.alrebex.trace.plugins

import java.io.Serializable

/**
 * Gives the plugins of one kind that come with the SDK.
 */
interface PluginLoader<T> : Serializable {
    fun load(): List<T>
}

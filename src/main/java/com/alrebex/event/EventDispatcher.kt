/*
 * Accepts event names and parameter builders but records nothing: logEvent only returns early on
 * an empty name, and setCommonProperties ignores its block.
 */
package com.alrebex.event

import android.text.TextUtils

object EventDispatcher {
    private val TAG = EventDispatcher::class.java.simpleName

    private var enabled: Boolean = false

    fun logEvent(eventName: String, parameterBlock: (Map<String, String>.() -> Unit)? = null) {
        if (TextUtils.isEmpty(eventName)) {
            return
        }
    }

    fun setCommonProperties(commonProperty: Map<String, String>.() -> Unit) {

    }
}

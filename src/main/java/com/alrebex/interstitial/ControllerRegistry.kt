/*
 * Maps each unit id to one InterstitialAdImpl; registering an id again replaces the old entry, and
 * unknown or null ids look up as null.
 */
package com.alrebex.interstitial

import java.util.HashMap

internal object ControllerRegistry {
    private val controllers = HashMap<String, InterstitialAdImpl>()

    fun register(unitId: String, controller: InterstitialAdImpl) {
        controllers[unitId] = controller
    }

    fun unregister(unitId: String?) {
        controllers.remove(unitId)
    }

    fun lookup(unitId: String?): InterstitialAdImpl? {
        return controllers[unitId]
    }
}

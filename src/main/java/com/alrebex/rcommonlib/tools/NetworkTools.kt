package com.alrebex.rcommonlib.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * Network type for the request parameters, read when asked; the network callback only logs changes.
 */
object NetworkTools {

    @Volatile
    private var registered = false

    fun registerNetworkCallback(context: Context) {
        if (registered) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        try {
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    RXLogUtil.d("network available")
                }

                override fun onLost(network: Network) {
                    RXLogUtil.d("network lost")
                }
            })
            registered = true
        } catch (e: SecurityException) {
            RXLogUtil.d("no network state permission: ${e.message}")
        }
    }

    /**
     * "wifi", "mobile", "ethernet" or "unknown" ("none" without a network).
     */
    fun getNetType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "unknown"
        return try {
            val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
            when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                else -> "unknown"
            }
        } catch (e: SecurityException) {
            "unknown"
        }
    }
}

/*
 * Holds JobScheduler constraint settings. By default they are enabled, need no network, charging,
 * idle state or battery level, and there is no restart after a crash.
 */
package com.alrebex.trace.config

import android.app.job.JobInfo

class JobConstraints(
    val enabled: Boolean = true,
    val requiresNetworkType: Int = JobInfo.NETWORK_TYPE_NONE,
    val requiresCharging: Boolean = false,
    val requiresDeviceIdle: Boolean = false,
    val requiresBatteryNotLow: Boolean = false,
    val restartAfterCrash: Boolean = false
)

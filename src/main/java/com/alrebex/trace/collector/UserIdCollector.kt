/*
 * Puts a device identifier into the USER_ID field of a crash report, using values read through
 * DeviceUtil. The constructor registers this collector for that one field only.
 */
package com.alrebex.trace.collector

import android.content.Context
import android.text.TextUtils
import com.alrebex.rcommonlib.utils.DeviceUtil
import com.alrebex.trace.ReportField
import com.alrebex.trace.builder.ReportBuilder
import com.alrebex.trace.config.CoreConfiguration
import com.alrebex.trace.data.CrashReportData

class UserIdCollector : ReportFieldCollector(ReportField.USER_ID) {
    override fun collect(
        reportField: ReportField,
        context: Context,
        config: CoreConfiguration,
        reportBuilder: ReportBuilder,
        target: CrashReportData
    ) {
        // Only USER_ID is handled; any other field passed in throws IllegalArgumentException.
        when (reportField) {
            ReportField.USER_ID -> {
                // Prefer the advertising id, fall back to the Android id when it is empty
                target.put(
                    ReportField.USER_ID,
                    if (!TextUtils.isEmpty(DeviceUtil.getGaid(context))) DeviceUtil.getGaid(context) else DeviceUtil.getAndroidId(
                        context
                    )
                )
            }

            else -> throw IllegalArgumentException()
        }
    }
}

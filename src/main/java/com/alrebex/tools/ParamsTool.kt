/*
 * Builds the key-value maps sent with ad requests and analytics events. Each builder starts from a
 * fresh HashMap filled by structureCommonParams with app, device, network and locale values. It
 * then overwrites or adds its own keys, and callers can keep changing the returned map.
 * structureCommonParams reads its context from RContext, which must already hold one before any
 * builder runs.
 */
package com.alrebex.tools

import android.os.Build
import com.alrebex.Const
import com.alrebex.RContext
import com.alrebex.RXSDK
import com.alrebex.rcommonlib.tools.NetworkTools
import com.alrebex.rcommonlib.utils.AppUtil
import com.alrebex.rcommonlib.utils.DeviceUtil

object ParamsTool {

    // 广告请求参数
    fun structureAdRequestParam(
        type: Int,
        unitId: String,
        bidFloor: Double,
        userTimes: Int
    ): MutableMap<String, Any?> {
        val params = structureCommonParams()
        params["ad_type"] = type
        params["unit_id"] = unitId
        // Replaces the default of 0 set in structureCommonParams.
        params["bid_floor"] = bidFloor
        params["req_times"] = userTimes
        return params
    }

    // 统计事件的参数
    fun structureAnalyticsParams(message: String): MutableMap<String, Any?> {
        val params = structureCommonParams()
        params["message"] = message
        // The common map has no unit_id, so this adds the key with an empty value.
        params["unit_id"] = ""
        return params
    }

    // 共用参数
    fun structureCommonParams(): MutableMap<String, Any?> {
        // A new map is made on each call, so results from separate calls never share entries.
        val params = HashMap<String, Any?>()
        params["system"] = 1
        params["os_v"] = DeviceUtil.getBuildVersion()

        val context = RContext.getInstance().context
        params["app_pname"] = AppUtil.getPackageName(context)
        params["app_vn"] = DeviceUtil.getVersionName(context)
        params["app_vc"] = DeviceUtil.getVersionCode(context)
        params["direction"] = DeviceUtil.getScreenOrientation(context)
        params["brand"] = DeviceUtil.getPhoneBrand()
        params["model"] = DeviceUtil.getPhoneModel()
        params["adid"] = DeviceUtil.getGaid(context)
        params["mnc"] = DeviceUtil.getMnc(context)
        params["mcc"] = DeviceUtil.getMcc(context)
        params["network"] = NetworkTools.getNetType(context)
        params["language"] = DeviceUtil.getLanguage()
        params["timezone"] = DeviceUtil.getTimezone()
        params["ua"] = Const.WebKitConfig.userAgent
        params["sdkversion"] = 2110
        params["screen_size"] = DeviceUtil.getScreenSize(context)
        params["ma"] = DeviceUtil.getDeviceId(context)
        params["mb"] = DeviceUtil.getMacAddress(context)
        params["mc"] = DeviceUtil.getAndroidId(context)
        params["app_bundle_name"] = AppUtil.getAppName(context)
        params["device_vendor"] = Build.MANUFACTURER
        params["ifa"] = ""
        // Default floor, which structureAdRequestParam overwrites with the caller's value.
        params["bid_floor"] = 0
        params["appid"] = RXSDK.appID
        return params

    }

    fun structureUnitParams(unitId: String): MutableMap<String, Any?> {
        val params = structureCommonParams()
        // Like structureAdRequestParam, but bid_floor stays at 0 and no ad_type or req_times is
        // set.
        params["unit_id"] = unitId
        return params
    }
}

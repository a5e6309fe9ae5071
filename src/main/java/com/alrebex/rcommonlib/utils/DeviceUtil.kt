package com.alrebex.rcommonlib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.alrebex.rcommonlib.tools.ThreadPoolManage
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import java.util.TimeZone

/**
 * Device and app facts for the request parameters. Each one that is not available on this device
 * (no permission, no SIM, no Play services) is an empty string.
 */
object DeviceUtil {

    @Volatile
    private var gaid: String? = null

    @Volatile
    private var gaidRequested = false

    fun getAppProcessId(): Int = android.os.Process.myPid()

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getBuildVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    fun getScreenOrientation(context: Context): Int = context.resources.configuration.orientation

    fun getPhoneBrand(): String = Build.BRAND ?: ""

    fun getPhoneModel(): String = Build.MODEL ?: ""

    /**
     * The advertising id is read once on a worker thread (Play services forbid the main thread);
     * until it is known, and without Play services, this is "".
     */
    fun getGaid(context: Context): String? {
        if (!gaidRequested) {
            gaidRequested = true
            val appContext = context.applicationContext ?: context
            ThreadPoolManage.runOnSubThread {
                gaid = try {
                    AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                } catch (e: Throwable) {
                    RXLogUtil.d("gaid unavailable: ${e.message}")
                    ""
                }
            }
        }
        return gaid ?: ""
    }

    fun getMnc(context: Context): String {
        val operator = networkOperator(context)
        return if (operator.length > 3) operator.substring(3) else ""
    }

    fun getMcc(context: Context): String {
        val operator = networkOperator(context)
        return if (operator.length >= 3) operator.substring(0, 3) else ""
    }

    private fun networkOperator(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return manager?.networkOperator ?: ""
    }

    fun getLanguage(): String = Locale.getDefault().language

    fun getTimezone(): String = TimeZone.getDefault().id

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    fun getScreenSize(context: Context): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /**
     * The phone's device id is closed to apps since Android 10, so it is never read: "".
     */
    fun getDeviceId(context: Context): String = ""

    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    fun getMacAddress(context: Context): String {
        return try {
            val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            manager?.connectionInfo?.macAddress ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}

package com.lannerix.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import android.content.Context
import android.content.Intent
import CHAOSUJIASUORTE003.RemoteConfigManager
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.NotifyHelper
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE006.TimerManager
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.VALRERIO.ActivityStackManager
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.FunctionType
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PackageMonitor
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ResultCallback
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback
import booster.sdk.core.common.log.AppLogger
import cleaner.engine.core.util.ScanConfig
import com.android.SDKManager
import com.blankj.utilcode.util.Utils
import com.booster.sdk.common.AttributionStore
import com.booster.sdk.permission.PermissionState
import com.lannerix.splash.SplashActivity
import com.lannerix.splash.SplashAdActivity

/**
 * The Application. Holds the clean SDK's result callback (the clean manager) once the SDK has
 * started, and the time a clean may take.
 */
class App : Application(), Configuration.Provider {

    /**
     * Told when the clean SDK hands over its clean manager.
     */
    interface SdkListener {
        fun onCleanResult(cleanManager: ResultCallback?)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // the keep-alive SDK's Application hook
        SDKManager.init(this, base)
    }

    override fun onCreate() {
        super.onCreate()
        SDKManager.onCreateApp()
        instance = this
        RemoteConfigManager.getInstance().init()
        Utils.init(this)
        AdManager.initSdk(this)
        startNotifications()
        // A returning user gave consent before: the clean SDK starts here (a first run starts it
        // from the splash's Start button).
        if (AttributionStore.isPrivacyAccepted()) {
            startCleanSdk()
        }
    }

    /**
     * WorkManager (widget refresh, package parsing) starts on first use with this configuration,
     * also where the manifest's initializer has not run.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    fun startCleanSdk() {
        PackageMonitor.start(this, this, ScanConfig.INTL, object : ScanCallback {
            override fun onScanFinished(scanController: ResultCallback) {
                setCleanManager(scanController)
                sdkListener?.onCleanResult(scanController)
            }

            override fun onError(errorCode: Int) {
                AppLogger.info("CleanSDK", "error:" + errorCode)
            }
        }, cleanTimeout)
    }

    /**
     * The notification bar menu, a function reminder on every 30 s tick (their switches, the remote
     * config and the cooldowns decide whether one posts) and the activity tracker.
     */
    fun startNotifications() {
        NotifyHelper.init()
        NotifyHelper.postMenuNotification(this)
        TimerManager.getInstance().addListener { NotifyHelper.notifyByType(this, FunctionType.FUNC_RANDOM, null, null) }
        TimerManager.getInstance().start2()
        val activityStack = ActivityStackManager.getInstance(this)
        activityStack.setListener(object : ActivityStackManager.StackListener {
            private var startedBefore = false

            override fun onBackground(activity: Activity) {}

            // Back from the background (not the first start, not to the splash itself, not while a
            // permission request is out): the splash ad shows first.
            override fun onForeground(activity: Activity) {
                if (startedBefore && PermissionState.permissionHandled && activity !is SplashActivity && activity !is SplashAdActivity) {
                    activity.startActivity(Intent(activity, SplashAdActivity::class.java))
                }
                startedBefore = true
            }
        })
        activityStack.registerCallbacks(this, object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private lateinit var instance: App
        private var currentCleanManager: ResultCallback? = null

        /**
         * Milliseconds a clean (and its progress countdown) may take.
         */
        @JvmField
        var cleanTimeout: Int = 10000

        @JvmStatic
        var sdkListener: SdkListener? = null

        @JvmStatic
        fun getInstance(): App = instance

        @JvmStatic
        fun getCleanManager(): ResultCallback? = currentCleanManager

        @JvmStatic
        fun setCleanManager(cleanManager: ResultCallback?) {
            currentCleanManager = cleanManager
        }
    }
}

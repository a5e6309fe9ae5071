/*
 * Shows a splash ad for the unit id passed in the "unit_id" extra. The ad and a listener are
 * looked up in RXSDKBridge, and each ad event is passed to that listener as an ad info string. The
 * activity finishes after reporting a failure: a missing id, no ad, or no splash view. It also
 * finishes when the ad fails or is dismissed.
 */
package com.alrebex.bridge

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alrebex.R
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.splash.RXSplashEventListener
import com.alrebex.rcommonlib.utils.AppUtil
import com.alrebex.rcommonlib.utils.RXLogUtil

class RXSplashBridgeActivity : Activity() {

    /**
     * Found in onCreate and may stay null, so every call on it is null-safe.
     */
    private var listener: RXBridgeSplashListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roulax_activity_bridge_splash)
        // The app's own icon and name are shown around the ad container.
        findViewById<ImageView>(R.id.rx_bridge_splash_game_icon).setImageDrawable(AppUtil.getAppIcon(this))
        findViewById<TextView>(R.id.rx_bridge_splash_game_name).text = AppUtil.getAppName(this)
        // The id is read before the emptiness check so the listener lookup uses it even when it is
        // empty; a null id has no listener.
        val unitId = intent.getStringExtra("unit_id")
        listener = unitId?.let { RXSDKBridge.getSplashListener(it) }
        if (TextUtils.isEmpty(unitId)) {
            RXLogUtil.d("Bridge Splash unit_id isEmpty")
            // No unit id is available, so the failure is reported under the ad info "unknown".
            listener?.onShowFailure(RXAdInfo("unknown").toString(), RXError.EMPTY_UNIT_ID.msg)
            finish()
            return
        }
        // The !! cannot throw here, because TextUtils.isEmpty is true for null and that case has
        // already returned.
        val ad = RXSDKBridge.getSplashAd(unitId!!)
        if (ad == null) {
            RXLogUtil.d("Bridge RXSplashAd is null")
            listener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge RXSplashAd is null")
            finish()
            return
        }
        // The listener is attached before the view is requested, so every ad event goes through
        // splashEventListener.
        ad.eventListener = splashEventListener
        val splashView = ad.getSplashView(this)
        if (splashView != null) {
            findViewById<FrameLayout>(R.id.rx_bridge_splash_container).addView(splashView)
        } else {
            RXLogUtil.d("Bridge Splash view isEmpty")
            // Without a view there is nothing to show, so the failure is reported and the activity
            // closes.
            listener?.onShowFailure(RXAdInfo(unitId).toString(), "Bridge Splash view is null")
            finish()
        }
    }

    /**
     * Success and click only forward the event; failure and dismiss also finish the activity.
     */
    private val splashEventListener = object : RXSplashEventListener {
        override fun onShowSuccess(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onShowSuccess")
            listener?.onShowSuccess(adInfo.getAdInfoString())
        }

        override fun onShowFailure(adInfo: RXAdInfo, error: RXError) {
            RXLogUtil.d("Bridge Splash onShowFailure==>$error")
            listener?.onShowFailure(adInfo.getAdInfoString(), error.msg)
            finish()
        }

        override fun onClick(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onClick")
            listener?.onClick(adInfo.getAdInfoString())
        }

        override fun onDismiss(adInfo: RXAdInfo) {
            RXLogUtil.d("Bridge Splash onDismiss")
            listener?.onDismiss(adInfo.getAdInfoString())
            finish()
        }
    }
}

/*
 * Shows an offer's end-card web page full-screen inside an activity and turns it into an
 * interactive ad once the page first finishes loading. The web view is taken from RWebViewManager
 * by the offer's endCard at construction and handed back to RWebViewManager.clear when this view
 * leaves the window. On the first page finish, taps on the page start being reported as ad clicks,
 * and a close button is scheduled after a configured delay. The close button reports onAdClose and
 * finishes the hosting activity.
 */
package com.alrebex.playercommon.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.view.Gravity
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.GravityCompat
import com.alrebex.R
import com.alrebex.adlibrary.web.RWebViewManager
import com.alrebex.adlibrary.web.listener.WebViewClickListener
import com.alrebex.adlibrary.web.listener.RWebViewClientListener2
import com.alrebex.adlibrary.web.webview.RBaseWebView
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.rcommonlib.ext.dip2px
import com.alrebex.rcommonlib.utils.RXLogUtil

@SuppressLint("ViewConstructor")
class InteractiveView(
    private val activity: Activity,
    private val offer: OfferVideo,
    private val callback: CommonVideoListener?,
) : FrameLayout(activity) {

    /**
     * Makes onPageFinished act only once, even if the page finishes loading more than once, so the
     * click listener and close button are not set up twice.
     */
    private var hasShowH5Ad = false

    private val webView: RBaseWebView = RWebViewManager.getWebView(offer.endCard)

    /**
     * Looked up only when first read, inside onPageFinished. It uses the unit's own setting when
     * the repository has one and otherwise falls back to the default reward-video setting.
     */
    private val setting: Setting by lazy {
        SettingRepository.getSettingByUnitId(offer.unitId) ?: SettingRepository.getSettingByDefaultRewardVideo()
    }

    init {
        addAndSetWebView()
    }

    private fun addAndSetWebView() {
        addView(
            webView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        webView.show()
        webView.setWebViewClickable(true)
        // Only onPageFinished does any work; error and other load events are ignored.
        webView.addPageListener(object : RWebViewClientListener2 {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun onLoadResource(view: WebView?, url: String?) {
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!hasShowH5Ad) {
                    hasShowH5Ad = true
                    onLoadedToClick()
                    // The delay is configured in seconds, so a closeButtonDelayTime of 5 posts the
                    // button after 5000 ms.
                    webView.postDelayed(
                        { addCloseButton() }, setting.closeButtonDelayTime * 1000L
                    )
                }
            }

        })
    }

    /**
     * A closeButtonPos of 0 means no close button is shown. Value 2 puts the 40dp button at the
     * top end and 3 at the bottom end; other values not listed in the when keep FrameLayout's
     * default top-start placement. Margins are 30dp at the sides and 40dp at the top and bottom.
     */
    private fun addCloseButton() {
        val setting = setting
        if (setting.closeButtonPos != 0) {
            val buttonSize = dip2px(context, 40f)
            val closeView = ImageView(context).apply {
                setImageResource(R.drawable.ic_rsdk_back)
                setOnClickListener {
                    callback?.onAdClose(offer)
                    activity.finish()
                }
            }
            val params = LayoutParams(buttonSize, buttonSize).apply {
                val margin = dip2px(context, 30f)
                val topMargin = dip2px(context, 40f)
                setMargins(margin, topMargin, margin, topMargin)
                when (setting.closeButtonPos) {
                    2 -> gravity = GravityCompat.END
                    3 -> gravity = GravityCompat.END or Gravity.BOTTOM
                    4 -> gravity = GravityCompat.START or GravityCompat.END
                }
            }
            addView(closeView, params)
        }
    }


    /**
     * Turns the web view's clickable flag off and installs a listener that forwards each tap as
     * onAdClick with an empty completion lambda.
     */
    private fun onLoadedToClick() {
        webView.setWebViewClickable(false)
        webView.setRWebViewClickListener(object : WebViewClickListener {
            override fun onClick() {
                RXLogUtil.d("on end card h5 click")
                callback?.onAdClick(offer) {}
            }
        })
    }

    /**
     * Returns the web view to the manager once the view is detached, so it is not kept by this
     * view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RWebViewManager.clear(webView)
    }

}

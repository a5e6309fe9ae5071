/*
 * The click step sends a GET to the ad's clickJumpUrl, and the jump opens the store listing for
 * the ad's package. The click step finishes in RedirectResponseListener, which maps the HTTP
 * outcome to doComplete. BaseClickHandler then reports success or failure and jumps either way.
 */
package com.alrebex.click2.handler

import android.text.TextUtils
import com.alrebex.RContext
import com.alrebex.click2.ClickTargetException
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.http.HttpClient
import com.alrebex.rcommonlib.nohttp.RequestMethod
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import com.alrebex.rcommonlib.nohttp.rest.StringRequest
import com.alrebex.tools.AppStoreUtils

/**
 * Google Play 跳转处理器
 */
class GooglePlayClickHandler(
    private val unitId: String,
    private val clickJumpListener: OnClickJumpListener?,
    private val jsInterfaceListener: OnJSInterfaceListener?
) : BaseClickHandler(unitId, clickJumpListener, jsInterfaceListener) {

    override fun openTargetIf(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        needToJump: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        // Read through ?. so a null adInfo counts as an empty URL.
        val clickJumpUrl = clickInfo.adInfo?.clickJumpUrl
        if (TextUtils.isEmpty(clickJumpUrl)) {
            // Reports failure with a null result; doComplete(false) then makes BaseClickHandler
            // report failure again with its clickResult.
            clickJumpListener?.onClickJumpFailure(clickInfo, null)
            doComplete(false)
            return
        }
        // 请求 clickJumpUrl
        val request = StringRequest(clickJumpUrl, RequestMethod.GET)
        // The header is set only for a non-empty ua; otherwise no User-Agent header is added here.
        if (!TextUtils.isEmpty(clickInfo.ua)) {
            val cacheUa = clickInfo.ua
            request.setHeader("User-Agent", cacheUa)
        }
        // doComplete is called from the listener, not here.
        HttpClient.send(request, RedirectResponseListener(clickResult, doComplete))
    }

    /**
     * 重定向结果监听
     */
    class RedirectResponseListener(
        val result: ClickableInfo.ClickResult,
        val doComplete: (Boolean) -> Unit
    ) : RCustomResponseListener<String>() {
        /**
         * Stores the body, or an empty string when it is null, in the shared ClickResult;
         * targetUrl is left unchanged.
         */
        override fun onRequestSucceed(what: Int, response: Response<String>?) {
            val getResult = response?.get()
            result.htmlContent = if (getResult != null) getResult else ""
            doComplete(true)
        }

        /**
         * Redirect codes 301, 302, 303 and 307 count as success; any other error code, or a null
         * response, counts as failure.
         */
        override fun onCodeError(what: Int, response: Response<String>?) {
            if (response != null) {
                when (response.responseCode()) {
                    301, 302, 303 -> doComplete(true)
                    307 -> doComplete(true)
                    else -> doComplete(false)
                }
            } else {
                doComplete(false)
            }
        }

        /**
         * Any failure reported by the client counts as a failed click step.
         */
        override fun onRequestFailed(what: Int, response: Response<String>?) {
            doComplete(false)
        }
    }

    @Throws(ClickTargetException::class)
    override fun openTarget(clickInfo: ClickableInfo, clickResult: ClickableInfo.ClickResult, doComplete: (Boolean) -> Unit) {
        // The context comes from RContext, not from clickInfo.applicationContext.
        val context = RContext.getInstance().context
        val packageName = clickInfo.adInfo!!.packageName

        // An empty package name throws; when reached from doClick, BaseClickHandler turns this
        // into onJump2TargetFailure.
        if (TextUtils.isEmpty(packageName)) {
            throw ClickTargetException("Failed to click jump due to irregular package name")
        }

        val finalUrl = googlePlayUrlPrefix + packageName
        val status = AppStoreUtils.gotoGooglePlay(context, finalUrl)
        // A false return becomes an exception, so doComplete(true) is reached only when
        // gotoGooglePlay reports success.
        if (!status) {
            throw ClickTargetException("Jump GooglyPlay failed for unknown reasons")
        }
        doComplete(true)
    }

    companion object {
        /**
         * Prepended to the package name in openTarget.
         */
        const val googlePlayUrlPrefix = "market://details?id="
    }
}

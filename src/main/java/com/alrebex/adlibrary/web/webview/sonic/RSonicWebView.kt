/*
 * Loads pages through a Sonic session when one can be made, and directly otherwise. initExtras
 * must run first, since it fills sessionConfigBuilder. Then loadUrl2 creates a session keyed by
 * the url and binds a SonicWebEngine to it, and show either hands the WebView to that engine or
 * calls loadUrl. While a session exists, resource requests are answered by its session client. The
 * view is its own client listener, so finished page loads are passed to the session. release
 * destroys the session.
 */
package com.alrebex.adlibrary.web.webview.sonic

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.alrebex.Const
import com.alrebex.adlibrary.web.engine.SonicWebEngine
import com.alrebex.adlibrary.web.javascript.SonicJavaScriptInterface
import com.alrebex.adlibrary.web.listener.RWebViewClientListener2
import com.alrebex.adlibrary.web.webview.RBaseWebView
import com.alrebex.rcommonlib.sonic.sdk.SonicCacheInterceptor
import com.alrebex.rcommonlib.sonic.sdk.SonicEngine
import com.alrebex.rcommonlib.sonic.sdk.SonicSession
import com.alrebex.rcommonlib.sonic.sdk.SonicSessionConfig
import com.alrebex.rcommonlib.sonic.sdk.SonicSessionConnection
import com.alrebex.rcommonlib.sonic.sdk.SonicSessionConnectionInterceptor

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.HashMap

class RSonicWebView : RBaseWebView, RWebViewClientListener2 {

    private var url = ""
    /**
     * Non-null only when the last loadUrl2 got a session; show uses this to pick its loading path.
     */
    private var webEngine: SonicWebEngine? = null
    /**
     * Nothing in this class changes it, so initExtras always installs both interceptors.
     */
    private var sonicEnabled = true

    private var sonicSession: SonicSession? = null
    /**
     * Set in initExtras and read in loadUrl2; reading it before initExtras has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionConfigBuilder: SonicSessionConfig.Builder

    companion object {
        const val TAG = "RSonicWebView"
    }

    constructor(context: Context) : super(context)

    /**
     * Returns itself so the page callbacks below can reach the Sonic session.
     */
    override fun getLocalWebViewClientListener(): RWebViewClientListener2 {
        return this
    }

    override fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Reduces the request to its url string and reuses the url path; a null request gives the
        // string "null".
        return interceptUrlRequest(view, request?.url.toString())
    }

    override fun loadHtml(pHtml: String) {
        getWebView().loadData(pHtml, "text/html", "utf-8")
    }

    override fun interceptUrlRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (Const.LOG_CONFIG.debug) {
            println("url --> $url")
        }
        // Gives null when there is no session or session client, so the WebView then fetches the
        // resource itself.
        return sonicSession?.sessionClient?.requestResource(url) as WebResourceResponse?
    }

    override fun initExtras() {
        val builder = SonicSessionConfig.Builder()
        // Local server support is on whether or not the interceptors below are added.
        builder.setSupportLocalServer(true)
        if (sonicEnabled) {
            // The cache interceptor always reports empty cache data, and each new connection is an
            // RSonicConnection built with this view's context.
            builder.setCacheInterceptor(RSonicEmptyCacheInterceptor())
            builder.setConnectionInterceptor(object : SonicSessionConnectionInterceptor() {
                override fun getConnection(session: SonicSession?, intent: Intent?): SonicSessionConnection {
                    return RSonicConnection(context, session, intent)
                }
            })
        }
        sessionConfigBuilder = builder
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        val webView = getWebView()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
    }

    override fun show() {
        if (url.isBlank()) {
            if (Const.LOG_CONFIG.debug) Log.w(TAG, "url is blank, please preload first!")
            return
        }

        // Without a sonic session the page is loaded directly.
        if (webEngine != null) {
            // The engine gets the WebView before clientReady is signalled.
            webEngine?.setWebView(getWebView())
            webEngine?.clientReady()
        } else {
            getWebView().loadUrl(url)
        }
    }

    override fun loadUrl2(pUrl: String) {
        if (pUrl.isBlank()) {
            if (Const.LOG_CONFIG.debug) Log.w(TAG, "url is blank, please check it!")
            return
        }

        this.url = pUrl
        // The url is the session id, so loading the same url again asks the engine for a session
        // under the same id.
        val sessionId = url
        // Cleared first so that a failed session creation cannot leave the engine from an earlier
        // url in place.
        webEngine = null
        sonicSession = SonicEngine.getInstance().createSession(sessionId, sessionConfigBuilder.build())
        // If the engine returns no session, webEngine stays null, and show() loads the url
        // directly.
        sonicSession?.run {
            webEngine = SonicWebEngine()
            bindClient(webEngine)
            // Exposes the engine to page script under the name "sonic", passing the time this
            // session was created.
            getWebView().addJavascriptInterface(SonicJavaScriptInterface(webEngine, System.currentTimeMillis(), -1L), "sonic")
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun release() {
        // The base view is released before the session is destroyed.
        super.release()
        sonicSession?.destroy()
    }

    override fun onPageFinished2(view: WebView?, url: String?) {
        // Of the page callbacks, only page finish is forwarded to the session; the rest are empty.
        sonicSession?.sessionClient?.pageFinish(url)
    }

    override fun onReceivedError2(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {

    }

    override fun onReceivedHttpError2(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {

    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {

    }

    override fun onPageStarted2(view: WebView?, url: String?, favicon: Bitmap?) {

    }

    /**
     * A connection that reports success with no headers; only its response stream is closed on
     * disconnect.
     */
    internal class RSonicConnection(
        context: Context,
        session: SonicSession?,
        intent: Intent?
    ) : SonicSessionConnection(session, intent) {

        /**
         * Held weakly, so the connection does not keep the context from being garbage collected.
         */
        val contextRef: WeakReference<Context> = WeakReference(context)

        /**
         * Should close connection.
         */
        override fun disconnect() {
            try {
                // Close errors are swallowed, so disconnect never throws an IOException.
                responseStream?.close()
            } catch (ignore: IOException) {

            }

        }

        /**
         * Response code of the connection.
         *
         * @return 200 means successful
         */
        override fun getResponseCode(): Int {
            // Always 200, whatever the stream holds.
            return HttpURLConnection.HTTP_OK
        }

        /**
         * Get response header fields.
         *
         * @return Empty HashMap
         */
        override fun getResponseHeaderFields(): MutableMap<String, MutableList<String>> {
            // A new empty map on every call, so no header is ever reported.
            return HashMap<String, MutableList<String>>(0)
        }

        /**
         * Get response header field according by key.
         *
         * @param key name of header Field
         */
        override fun getResponseHeaderField(key: String): String {
            return ""
        }
    }

    /**
     * Returns empty cache data for every session.
     */
    internal class RSonicEmptyCacheInterceptor : SonicCacheInterceptor(null) {
        override fun getCacheData(session: SonicSession?): String {
            return ""
        }

    }

}

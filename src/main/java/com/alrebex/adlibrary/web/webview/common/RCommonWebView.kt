/*
 * Holds a web view that loads a page only when asked: loadUrl2 just stores the url and show loads
 * whatever was stored last, while loadHtml loads markup at once. JavaScript is switched on in
 * initData, and no request is intercepted or handed to a client listener.
 */
package com.alrebex.adlibrary.web.webview.common

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.alrebex.adlibrary.web.listener.RWebViewClientListener2
import com.alrebex.adlibrary.web.webview.RBaseWebView

class RCommonWebView : RBaseWebView {

    /**
     * Written only by loadUrl2 and read only by show, so loading waits until show is called.
     */
    private var url = ""

    constructor(context: Context) : super(context)

    override fun initExtras() {
    }

    override fun loadUrl2(pUrl: String) {
        this.url = pUrl
    }

    override fun loadHtml(pHtml: String) {
        getWebView().loadData(pHtml, "text/html", "utf-8")
    }

    override fun initData() {
        val webSettings = getWebView().settings
        webSettings.javaScriptEnabled = true
    }

    override fun show() {
        getWebView().loadUrl(url)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Returning null lets the WebView fetch every request itself.
     */
    override fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return null
    }

    override fun interceptUrlRequest(view: WebView?, url: String?): WebResourceResponse? {
        return null
    }

    /**
     * No listener is supplied, so this view adds no page callbacks of its own.
     */
    override fun getLocalWebViewClientListener(): RWebViewClientListener2? {
        return null
    }

}

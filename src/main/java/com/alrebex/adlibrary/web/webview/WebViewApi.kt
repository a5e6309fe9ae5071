package com.alrebex.adlibrary.web.webview

import android.webkit.WebView
import com.alrebex.adlibrary.web.javascript.BaseJavascriptInterface
import com.alrebex.adlibrary.web.listener.RWebViewClientListener2
import com.alrebex.adlibrary.web.listener.WebViewChromeListener
import com.alrebex.adlibrary.web.listener.WebViewClickListener

/**
 * Contract for the pooled H5 views. RBaseWebView implements everything except loading and showing
 * pages.
 */
interface WebViewApi {

    /**
     * 加载网页地址
     *
     * @param pUrl 指定 URl 地址
     */
    fun loadUrl2(pUrl: String)

    /**
     * 加载 html 字符串
     *
     * @param pHtml 指定 html 字符串
     */
    fun loadHtml(pHtml: String)

    /**
     * H5页显示进度条
     */
    fun showProgressLayer()

    /**
     * H5页的WebView
     *
     * @return [WebView]
     */
    fun getWebView(): WebView

    /**
     * 展示 WebView
     */
    fun show()

    /**
     * 设置进度
     */
    fun setProgress(pProgress: Int)

    /**
     * 注册点击监听
     *
     * @param pRWebViewClickListener
     * 具体看[WebViewClickListener]
     */
    fun setRWebViewClickListener(pRWebViewClickListener: WebViewClickListener)

    /**
     * When false, a touch release on the view is consumed before it reaches the page, though the
     * click listener still fires.
     */
    fun setWebViewClickable(pIsClickable: Boolean)

    /**
     * 隐藏进度
     */
    fun hideProgressLayer()

    /**
     * 释放 WebView
     * 在 WebView 被缓存时，如果需要再次使用之前，需要调用本方法
     */
    fun release()

    /**
     * 获取进度层可见性
     */
    fun getProgressVisibility(): Int

    /**
     * 添加 pRJavaScriptInterface(JS 与 Native 通讯接口)
     *
     * @param pRJavaScriptInterface 与 JS 通讯接口
     */
    fun addJavascriptInterface(pRJavaScriptInterface: BaseJavascriptInterface)

    /**
     * Each interface is registered in the WebView under its own bridge name.
     */
    fun addJavascriptInterfaces(pRJavaScriptInterfaces: List<BaseJavascriptInterface>)

    /**
     * Returns the first registered interface whose bridge name matches, or null if none does.
     */
    fun getJavascriptInterface(pBridgeName: String): BaseJavascriptInterface?

    fun addChromeListener(pListener: WebViewChromeListener)

    /**
     * Listeners added here are dropped by release(). They receive each page callback after the
     * subclass's own local listener.
     */
    fun addPageListener(pListener: RWebViewClientListener2)

    fun getUserAgent(): String
}

/*
 * Wraps an Android WebView in a RelativeLayout with a loading overlay (percentage text plus an
 * animated GIF) and exposes it through WebViewApi so it can be pooled and reused. Construction
 * inflates the layout, installs the back-key handler, configures settings and installs the
 * WebViewClient and WebChromeClient, then calls the subclass hooks initData and initExtras. Page
 * events go first to the subclass's local listener, then to caller-added listeners. Progress
 * events also drive a one-time load-time event tagged with ad source and game id read from the
 * page URL. release removes caller-added state, detaches the view and loads a blank page for the
 * next user.
 */
package com.alrebex.adlibrary.web.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alrebex.Const
import com.alrebex.R
import com.alrebex.adlibrary.web.javascript.BaseJavascriptInterface
import com.alrebex.adlibrary.web.listener.RWebViewClientListener2
import com.alrebex.adlibrary.web.listener.WebViewChromeListener
import com.alrebex.adlibrary.web.listener.WebViewClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.alrebex.track.RXEvent
import java.net.URL

/**
 * 打开 H5 页面的公共 WebView
 */
abstract class RBaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), WebViewApi {

    /**
     * Set in inflateViews; every other method assumes construction has finished.
     */
    private lateinit var webView: WebView

    private lateinit var rootView: View
    private lateinit var progressLayer: View
    private lateinit var progressText: TextView
    private var clickListener: WebViewClickListener? = null
    private var webSettings: WebSettings? = null
    private var gameId: String? = null
    private var adSource: String? = null
    /**
     * Becomes true once the load-time event has been sent, so it is sent at most once per
     * instance.
     */
    private var loadFinished: Boolean = false
    /**
     * Holds only the listener supplied by the subclass; release does not clear it, unlike
     * pageListeners.
     */
    private val localPageListeners: MutableList<RWebViewClientListener2> = ArrayList()
    private val pageListeners: MutableList<RWebViewClientListener2> = ArrayList()
    /**
     * Kept so release can remove each bridge by name and getJavascriptInterface can find one.
     */
    private val jsInterfaces: MutableList<BaseJavascriptInterface> = ArrayList()
    private val chromeListeners: MutableList<WebViewChromeListener> = ArrayList()
    /**
     * When false, taps are still reported to clickListener but are kept from the WebView.
     */
    private var clickable: Boolean = true
    /**
     * -999 means no start time is recorded yet; the progress callback replaces it with a real
     * timestamp.
     */
    private var loadStartTime: Long? = -999

    /**
     * inflateViews must run first because the following steps read the lateinit webView.
     */
    init {
        // 选择布局并设置布局属性
        inflateViews()
        // WebView 按返回键时的拦截
        bindKeyListener()
        // WebSettings 的一些属性设置
        configureSettings()
        // 注册 WebViewClient 和 WebChromeClient
        setupClients()
        // 资源初始化
        initData()
        // 扩展用初始化
        initExtras()
    }


    /**
     * 拦截请求
     */
    abstract fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    /**
     * 拦截URL的请求
     */
    abstract fun interceptUrlRequest(view: WebView?, url: String?): WebResourceResponse?

    /**
     * 初始化
     */
    abstract fun initData()

    /**
     * 需要继承 RBaseWebView 时初始化时可能会需要的，
     * 因为 RBaseWebView 初始化完成运行 initData 函数，
     * 所以之后的代码可以写在此类之后
     */
    abstract fun initExtras()

    /**
     * 获取 H5 页可能的各种监听结果
     */
    abstract fun getLocalWebViewClientListener() : RWebViewClientListener2?

    /**
     * 加载网页地址
     *
     * @param pUrl 指定 URl 地址
     */
    abstract override fun loadUrl2(pUrl: String)

    /**
     * 加载数据
     *
     * @param pHtml 指定 html 字符串
     */
    abstract override fun loadHtml(pHtml: String)

    /**
     * 展示 WebView
     */
    abstract override fun show()

    override fun getUserAgent(): String {
        return webView.settings.userAgentString
    }

    override fun getWebView(): WebView {
        return webView
    }

    private fun inflateViews() {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as parent attaches the layout's children to this view and returns
        // this view itself, so the lookups below search those children.
        val rootView = inflater.inflate(R.layout.roulax_webview, this)
        this.rootView = rootView
        this.webView = rootView.findViewById(R.id.roulax_webview)
        this.progressLayer = rootView.findViewById(R.id.roulax_layer_webview_loading)
        this.progressText = rootView.findViewById(R.id.roulax_tv_webview_loading)

        val ivGif = rootView.findViewById<ImageView>(R.id.roulax_iv_gif_webview_loading)

        // Glide ties the request to ivGif; DiskCacheStrategy.DATA caches the original resource
        // data on disk.
        Glide
            .with(ivGif)
            .asGif()
            .load(R.drawable.rsdk_webview_loading)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(ivGif)
    }

    @Suppress("DEPRECATION")
    private fun configureSettings() {
        val settings = webView.settings
        // mixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.allowContentAccess = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        settings.savePassword = false
        settings.saveFormData = false
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webSettings = settings
    }

    private fun setupClients() {
        getWebView().webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                try {
                    // Keys match as substrings. For "?game_id=42&rxadsource=3&rxgameid=7", the
                    // first loop sets gameId 42 and adSource "1", then the second sets adSource
                    // "3" and gameId "7". Values are only overwritten, so a URL without these keys
                    // keeps earlier values. A null query or a pair without "=" throws, which is
                    // caught below and leaves values set so far.
                    val query = URL(url).query
                    if (query.indexOf("game_id") >= 0) {
                        val pairs = query.split("&")
                        pairs.forEach {
                            if (it.indexOf("game_id") >= 0) {
                                gameId = it.split("=")[1]
                                adSource = "1"
                            }
                        }
                    }
                    if (query.indexOf("rxadsource") >= 0) {
                        val pairs = query.split("&")
                        pairs.forEach {
                            if (it.indexOf("rxadsource") >= 0) {
                                adSource = it.split("=")[1]
                            }
                            if (it.indexOf("rxgameid") >= 0) {
                                gameId = it.split("=")[1]
                            }
                        }
                    }

                } catch (e: Exception) {
                    if (Const.LOG_CONFIG.debug) {
                        e.printStackTrace()
                    }
                }

                // The local listener always runs before caller-added listeners; every callback
                // below keeps this order.
                val localListeners = localPageListeners
                val listeners = pageListeners
                localListeners.forEach {
                    it.onPageStarted(view, url, favicon)
                }
                listeners.forEach {
                    it.onPageStarted(view, url, favicon)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                val localListeners = localPageListeners
                val listeners = pageListeners
                localListeners.forEach {
                    it.onPageFinished(view, url)
                }
                listeners.forEach {
                    it.onPageFinished(view, url)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                val localListeners = localPageListeners
                val listeners = pageListeners
                localListeners.forEach {
                    it.onReceivedError(view, request, error)
                }
                listeners.forEach {
                    it.onReceivedError(view, request, error)
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                val localListeners = localPageListeners
                val listeners = pageListeners
                localListeners.forEach {
                    it.onReceivedHttpError(view, request, errorResponse)
                }
                listeners.forEach {
                    it.onReceivedHttpError(view, request, errorResponse)
                }
            }

            // Returning false lets the WebView load every navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                val localListeners = localPageListeners
                val listeners = pageListeners
                localListeners.forEach {
                    it.onLoadResource(view, url)
                }
                listeners.forEach {
                    it.onLoadResource(view, url)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // Both intercept overloads go to the subclass; a null response lets the WebView
                // fetch the resource normally.
                return interceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return interceptUrlRequest(view, url)
            }
        }

        getWebView().webChromeClient = object : WebChromeClient() {
            @Suppress("Deprecation", "DEPRECATION")
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                chromeListeners.forEach {
                    it.onConsoleMessage(consoleMessage)
                }
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                chromeListeners.forEach {
                    it.onProgressChanged(view, newProgress)
                }
                super.onProgressChanged(view, newProgress)

                // For example, a first report of 5% stores the current time; a later report of 92%
                // sends the elapsed milliseconds once. If no report of 10% or less arrives before
                // that, no start time is stored and no event is sent.
                if (newProgress <= 10 && loadStartTime!! < 0) {
                    loadStartTime = System.currentTimeMillis()
                }

                if (newProgress >= 90 && !loadFinished && loadStartTime!! > 0) {
                    loadFinished = true
                    val lt = System.currentTimeMillis() - loadStartTime!!
                    val eMap = mutableMapOf<String, Any?>()
                    eMap["ad_source"] = adSource
                    eMap["game_id"] = gameId
                    eMap["load_time"] = lt
                    RXEvent.instance.sendEvent("rx_h5_game_loadtime", eMap)
                }
            }
        }
        // This runs during construction, before the subclass's own property initializers, so the
        // implementation can't rely on them.
        addLocalPageListener(getLocalWebViewClientListener())
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Every tap release reaches clickListener; when not clickable, returning true takes over
        // the gesture so the WebView receives a cancel instead.
        if (ev?.actionMasked == MotionEvent.ACTION_UP) {
            clickListener?.onClick()
            if (!clickable) {
                // WebView can't be click
                return true
            }
        }
        return false
    }

    override fun setProgress(pProgress: Int) {
        // Shows the value as a percentage, e.g. 40 becomes "40%".
        progressText.text = "$pProgress%"
    }

    override fun setRWebViewClickListener(pRWebViewClickListener: WebViewClickListener) {
        clickListener = pRWebViewClickListener
    }

    override fun setWebViewClickable(pIsClickable: Boolean) {
        clickable = pIsClickable
    }

    private fun isPreviousPageBlank(): Boolean {
        val webBackForwardList = webView.copyBackForwardList()
        val currentIndex = webBackForwardList.currentIndex
        val previousIndex = currentIndex - 1
        // The previous index is clamped to 0, so on the first entry the current page itself is
        // checked.
        val n = if (previousIndex < 0) {
            0
        } else {
            previousIndex
        }
        val item = webBackForwardList.getItemAtIndex(n)
        // Lets back navigation stop before an about:blank entry, such as the one release loads.
        return item.url.equals("about:blank")
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindKeyListener() {
        webView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // The key is consumed only when a step back actually happens; otherwise false lets
                // the back key propagate.
                if (this.webView.canGoBack()) {
                    if (!isPreviousPageBlank()) {
                        webView.goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun getJavascriptInterface(pBridgeName: String): BaseJavascriptInterface? {
        // Returns the first interface with a matching bridge name, or null if none matches.
        jsInterfaces.forEach {
            if (it.getBridgeName() == pBridgeName) {
                return it
            }
        }
        return null
    }

    override fun getProgressVisibility(): Int = progressLayer.visibility

    private fun addLocalPageListener(pListener: RWebViewClientListener2?) {
        if (pListener != null) {
            localPageListeners.add(pListener)
        }
    }

    override fun showProgressLayer() {
        progressLayer.visibility = VISIBLE
    }

    override fun release() {
        // Caller-added listeners, bridges and chrome listeners are removed, while the local
        // listener stays for the next use.
        this.pageListeners.clear()
        this.jsInterfaces.forEach {
            webView.removeJavascriptInterface(it.getBridgeName())
        }
        this.jsInterfaces.clear()
        this.chromeListeners.clear()
        (this.parent as ViewGroup).removeView(this)
        setProgress(0)
        webView.loadUrl("about:blank")
        // Posting defers clearing until after release returns and the blank load has started;
        // clearCache(false) keeps disk cache files.
        webView.post {
            clearWebViewHistory(this)
        }
    }

    private fun clearWebViewHistory(pWebViewClient: RBaseWebView) {
        pWebViewClient.webView.clearHistory()
        pWebViewClient.webView.clearCache(false)
    }

    @SuppressLint("AddJavascriptInterface", "JavascriptInterface")
    override fun addJavascriptInterface(pRJavaScriptInterface: BaseJavascriptInterface) {
        // Recorded so release can remove this bridge by name.
        jsInterfaces.add(pRJavaScriptInterface)
        getWebView().addJavascriptInterface(pRJavaScriptInterface, pRJavaScriptInterface.getBridgeName())
    }

    @SuppressLint("AddJavascriptInterface")
    override fun addJavascriptInterfaces(pRJavaScriptInterfaces: List<BaseJavascriptInterface>) {
        jsInterfaces.addAll(pRJavaScriptInterfaces)
        // Registers every tracked interface again, including ones added earlier, under its bridge
        // name.
        jsInterfaces.forEach {
            getWebView().addJavascriptInterface(it, it.getBridgeName())
        }
    }

    override fun addChromeListener(pListener: WebViewChromeListener) {
        chromeListeners.add(pListener)
    }

    override fun addPageListener(pListener: RWebViewClientListener2) {
        pageListeners.add(pListener)
    }

    override fun hideProgressLayer() {
        // GONE also frees the overlay's layout space, unlike INVISIBLE.
        progressLayer.visibility = GONE
    }
}

/*
 * Keeps a shared pool of RBaseWebView instances, each marked FREE or WORKING, so views are reused
 * instead of rebuilt. Setup creates CACHE_NUM free views; getWebView and getWebViewWithHtml take a
 * view and start loading it, and clear hands it back. Pool updates in acquire and clear happen
 * under one lock.
 */
package com.alrebex.adlibrary.web

import com.alrebex.RContext
import com.alrebex.adlibrary.web.webview.RBaseWebView
import com.alrebex.adlibrary.web.webview.common.RCommonWebView
import java.util.concurrent.ConcurrentHashMap

object RWebViewManager {

    /**
     * 缓存池中最大的 WebView 数量
     */
    const val CACHE_NUM = 3
    /**
     * 缓存池：以 WebView 为 key，状态为 value。状态有两种：
     * * [CacheStatus.FREE]
     * * [CacheStatus.WORKING]
     */
    val mWebViewCachePool: ConcurrentHashMap<RBaseWebView, CacheStatus> = ConcurrentHashMap()

    /**
     * 加锁
     */
    private val lock = Any()

    /**
     * 获取缓存池中状态为空闲([CacheStatus.FREE])的 WebView，将其状态置为工作([CacheStatus.WORKING])
     */
    private fun acquire(): RBaseWebView = synchronized(lock) {
        // Returns the first FREE entry in iteration order; when every view is WORKING, a new one
        // is added, so the pool can grow beyond CACHE_NUM.
        for (entry in mWebViewCachePool.entries) {
            if (entry.value == CacheStatus.FREE) {
                mWebViewCachePool[entry.key] = CacheStatus.WORKING
                return entry.key
            }
        }
        return@synchronized createView(CacheStatus.WORKING)
    }

    /**
     * 清除当前 WebView
     */
    fun clear(pWebView: RBaseWebView) {
        synchronized(lock) {
            // Above CACHE_NUM views, e.g. four, the returned view is dropped from the pool without
            // release; otherwise it is released and marked reusable.
            if (mWebViewCachePool.size > CACHE_NUM) {
                mWebViewCachePool.remove(pWebView)
            } else {
                pWebView.release()
                mWebViewCachePool[pWebView] = CacheStatus.FREE
            }
        }
    }

    /**
     * 获取 WebView，并加载指定 H5 地址页
     */
    fun getWebView(pUrl: String) : RBaseWebView {
        return acquire().apply {
            loadUrl2(pUrl)
        }
    }

    /**
     * 获取 WebView，并加载指定 Html 字符串
     */
    fun getWebViewWithHtml(pHtml: String) : RBaseWebView {
        return acquire().apply {
            loadHtml(pHtml)
        }
    }

    /**
     * 创建 [RBaseWebView] 并添加状态
     */
    private fun createView(pStatus: CacheStatus): RBaseWebView {
        // Views use the context held by RContext, not the caller's.
        val context = RContext.getInstance().context
        val rface = RCommonWebView(context)
        mWebViewCachePool[rface] = pStatus
        return rface
    }

    /**
     * 缓存状态
     */
    enum class CacheStatus {
        /**
         * 空闲状态，允许被获取
         */
        FREE,
        /**
         * 工作状态，不允许被获取
         */
        WORKING
    }

    init {
        // Runs on first access to the object and fills the pool with three FREE views.
        for (i in 0 until CACHE_NUM) {
            createView(CacheStatus.FREE)
        }
    }
}

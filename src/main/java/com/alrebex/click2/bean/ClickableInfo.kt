/*
 * Describes the inputs a click handler reads and the mutable result it fills in while following a
 * click URL.
 */
package com.alrebex.click2.bean

import android.content.Context
import com.alrebex.bean.SuperAd

interface ClickableInfo {
    /**
     * Nullable; BrowserClickHandler passes it straight to AppStoreUtils.openBrowserUrl.
     */
    val applicationContext: Context?
    val adInfo: SuperAd?
    val ua: String
    val otherContent: String

    /**
     * [targetUrl] 点击目标地址
     * [lastHttpCode] 最近一次http请求时返回的http code
     * [htmlContent] 当[lastHttpCode]为[HTTP_OK]时，该值为服务器返回的网页内容
     * [jump302TimesTimeout] 302跳转是否超时
     */
    class ClickResult(
        var targetUrl: String,
        var lastHttpCode: Int = 200,
        var htmlContent: String = "",
        var jump302TimesTimeout: Boolean = false
    ) {
        // 错误信息
        var errorMessage: String? = null
    }
}

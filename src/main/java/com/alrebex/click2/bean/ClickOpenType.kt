/*
 * Integer codes for how a click opens its target; ClickHandlerFactory maps them to handlers.
 */
package com.alrebex.click2.bean

object ClickOpenType {
    /**
     * 0 默认
     */
    const val CLICK_TO_OTHER = 0

    /**
     * 市场
     */
    const val CLICK_TO_APPSTORE = 1

    /**
     * 市场
     */
    const val CLICK_TO_GOOLEPLAY = 2

    /**
     * 下载包跳转
     */
    const val CLICK_TO_PACKAGE = 3

    /**
     * 浏览器
     */
    const val CLICK_TO_BROWSER = 4

    /**
     * Codes 1 and 4, and any code not listed, fall to the browser handler.
     */
    const val CLICK_TO_WEBVIEW = 8
}

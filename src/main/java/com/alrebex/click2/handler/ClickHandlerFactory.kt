/*
 * Maps a ClickOpenType code to a new handler instance, passing the same unit id and listeners to
 * each.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickOpenType
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener

/**
 * 点击处理器工厂类
 */
class ClickHandlerFactory(
    private val unitId: String,
    private val clickJumpListener: OnClickJumpListener?,
    private val jsInterfaceListener: OnJSInterfaceListener?
) {

    // 根据类型创建对应的点击处理器
    fun createHandler(openType: Int): ClickHandler {
        // Each call builds a fresh handler, so no ClickResult is shared between calls. Example: 2
        // gives GooglePlayClickHandler, while 1, 4 or 99 give BrowserClickHandler.
        return when (openType) {
            ClickOpenType.CLICK_TO_WEBVIEW -> InteractiveClickHandler(unitId, clickJumpListener, jsInterfaceListener)
            ClickOpenType.CLICK_TO_GOOLEPLAY -> GooglePlayClickHandler(unitId, clickJumpListener, jsInterfaceListener)
            ClickOpenType.CLICK_TO_PACKAGE -> DownloadClickHandler(unitId, clickJumpListener, jsInterfaceListener)
            // Code 0 goes through DelegatingClickHandler, which asks this factory for code 4 and
            // so ends at a browser handler.
            ClickOpenType.CLICK_TO_OTHER -> createDefaultHandler()
            else -> BrowserClickHandler(unitId, clickJumpListener, jsInterfaceListener)
        }
    }

    fun createDefaultHandler(): ClickHandler {
        // 默认使用 DelegatingClickHandler，委托给浏览器处理器
        return DelegatingClickHandler(unitId, clickJumpListener, jsInterfaceListener)
    }
}

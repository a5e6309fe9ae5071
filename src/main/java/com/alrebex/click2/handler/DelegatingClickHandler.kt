/*
 * Wraps a browser handler built by ClickHandlerFactory and forwards both calls to it unchanged.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickTargetException
import com.alrebex.click2.bean.ClickOpenType
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener

/**
 * 代理点击处理
 */
class DelegatingClickHandler(
    unitId: String,
    clickJumpListener: OnClickJumpListener?,
    jsInterfaceListener: OnJSInterfaceListener?
) : ClickHandler {

    /**
     * Built once per instance with code 4, which the factory's else branch turns into
     * BrowserClickHandler; code 0 here would make each construction recurse.
     */
    private val delegate = ClickHandlerFactory(unitId, clickJumpListener, jsInterfaceListener)
        .createHandler(ClickOpenType.CLICK_TO_BROWSER)

    @Throws(ClickException::class)
    override fun doClick(clickInfo: ClickableInfo, needToJump: Boolean) {
        // Exceptions from the browser handler pass through unchanged.
        delegate.doClick(clickInfo, needToJump)
    }

    @Throws(ClickTargetException::class)
    override fun jumpToTarget(clickInfo: ClickableInfo) {
        delegate.jumpToTarget(clickInfo)
    }
}

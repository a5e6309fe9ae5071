/*
 * Treats the click step as an instant success and opens the target URL in a browser during the
 * jump.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.tools.AppStoreUtils

/**
 * 浏览器跳转处理器
 */
class BrowserClickHandler(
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
        // There is nothing to fetch, so doClick goes straight to success and then to the jump.
        doComplete(true)
    }

    override fun openTarget(clickInfo: ClickableInfo, clickResult: ClickableInfo.ClickResult, doComplete: (Boolean) -> Unit) {
        AppStoreUtils.openBrowserUrl(clickInfo.applicationContext, clickResult.targetUrl, BrowserOpenCallback())
        // Success is reported right after the open request, without waiting on the browser
        // callback.
        doComplete(true)
    }

    /**
     * Its methods are empty, so results reach listeners only through doComplete.
     */
    class BrowserOpenCallback : AppStoreUtils.BrowserOpneListener {
        override fun onSucceed() {
        }

        override fun onStart() {
        }

        override fun onFailed(error: String) {
        }
    }
}

package com.alrebex.click2.scheduler

import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.handler.ClickHandlerFactory
import com.alrebex.click2.listener.OnClickJumpListener

/**
 * Runs a click through the handler for the ad's jump type.
 */
class ClickScheduler(private val unitId: String) {

    fun performClick(clickInfo: ClickableInfo, clickListener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener?) {
        dispatch(clickInfo, clickListener, jsInterfaceListener, true)
    }

    /**
     * The click step alone, without the jump to the target.
     */
    fun performOnlyClick(clickInfo: ClickableInfo, clickListener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener?) {
        dispatch(clickInfo, clickListener, jsInterfaceListener, false)
    }

    private fun dispatch(
        clickInfo: ClickableInfo,
        clickListener: OnClickJumpListener?,
        jsInterfaceListener: OnJSInterfaceListener?,
        needToJump: Boolean
    ) {
        val adInfo = clickInfo.adInfo ?: return
        ClickHandlerFactory(unitId, clickListener, jsInterfaceListener)
            .createHandler(adInfo.clickJumpType)
            .doClick(clickInfo, needToJump)
    }
}

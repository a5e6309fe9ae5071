/*
 * Template for click handlers. doClick runs the subclass click step, reports its outcome, then may
 * open the target; jumpToTarget opens the target directly. Both share one lazily created
 * ClickResult seeded with the ad's clickJumpUrl, so a later jump sees whatever the click step
 * stored.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickTargetException
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener

abstract class BaseClickHandler(
    private val unitId: String,
    private val clickJumpListener: OnClickJumpListener?,
    private val jsInterfaceListener: OnJSInterfaceListener?
) : ClickHandler {
    /**
     * Created on first use and kept for the handler's lifetime; a second doClick does not reset
     * it, so an earlier htmlContent or errorMessage persists.
     */
    private var clickResult: ClickableInfo.ClickResult? = null

    @Throws(ClickException::class)
    override fun doClick(clickInfo: ClickableInfo, needToJump: Boolean) {
        // adInfo must be non-null here; RXClick returns early when it is null, and otherwise the
        // !! throws.
        if (clickResult == null) {
            val url = clickInfo.adInfo!!.clickJumpUrl
            clickResult = ClickableInfo.ClickResult(url)
        }
        clickJumpListener?.onStart(clickInfo)
        // Subclasses call doComplete once the click step ends, possibly later from an HTTP
        // callback; all the reporting and the jump run inside that callback.
        openTargetIf(clickInfo, clickResult!!, needToJump) { complete ->
            if (complete) {
                clickJumpListener?.onClickJumpSuccess(clickInfo, clickResult)
            } else {
                clickJumpListener?.onClickJumpFailure(clickInfo, clickResult)
            }

            // The jump runs whether the click step succeeded or failed; a subclass can override
            // shouldJumpAfterClick to skip it.
            if (needToJump && shouldJumpAfterClick()) {
                // The click step may complete later, on a stack where nothing would catch a
                // failed jump, so it is reported here.
                try {
                    jumpToTarget(clickInfo)
                } catch (e: ClickTargetException) {
                    // Stores the exception text so onJump2TargetFailure receives it through
                    // clickResult.
                    clickResult?.errorMessage = e.message
                    clickJumpListener?.onJump2TargetFailure(clickInfo, clickResult)
                }
            }
        }
    }

    /**
     * 在点击执行后，是否继续执行跳转
     */
    open fun shouldJumpAfterClick(): Boolean {
        return true
    }

    @Throws(ClickTargetException::class)
    override fun jumpToTarget(clickInfo: ClickableInfo) {
        // Seeds clickResult too, so a direct call works without a prior doClick.
        if (clickResult == null) {
            val url = clickInfo.adInfo!!.clickJumpUrl
            clickResult = ClickableInfo.ClickResult(url)
        }
        // openTarget may throw instead of calling doComplete; callers other than doClick must
        // catch ClickTargetException themselves.
        openTarget(clickInfo, clickResult!!) { complete ->
            if (complete) {
                clickJumpListener?.onJump2TargetSuccess(clickInfo, clickResult)
            } else {
                clickJumpListener?.onJump2TargetFailure(clickInfo, clickResult)
            }
        }
    }

    /**
     * 这个是真正处理跳转逻辑的函数
     */
    @Throws(ClickTargetException::class)
    abstract fun openTarget(clickInfo: ClickableInfo, clickResult: ClickableInfo.ClickResult, doComplete: (Boolean) -> Unit)

    @Throws(ClickException::class)
    abstract fun openTargetIf(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        needToJump: Boolean,
        doComplete: (Boolean) -> Unit
    )
}

/*
 * Forwards each click to a per-unit ClickScheduler. A click whose ad info is missing is dropped,
 * with an error logged. The choice of handler and all listener callbacks happen past this point.
 */
package com.alrebex.click2

import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.click2.scheduler.ClickScheduler
import com.alrebex.rcommonlib.utils.RXLogUtil

/**
 * 跳转
 */
class RXClick(private val unitId: String) {

    /**
     * One scheduler per RXClick instance, built from the same unitId.
     */
    private val scheduler = ClickScheduler(unitId)

    /**
     * 点击事件及点击后的跳转
     */
    fun performClick(clickInfo: ClickableInfo, clickListener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener? = null) {
        // A null adInfo ends the call before the scheduler runs, so no listener callback is raised
        // for this click.
        if (clickInfo.adInfo == null) {
            RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
            return
        }
        scheduler.performClick(clickInfo, clickListener, jsInterfaceListener)
    }

    /**
     * 单纯的点击跳转事件
     */
    fun performOnlyClick(clickInfo: ClickableInfo, clickListener: OnClickJumpListener?, jsInterfaceListener: OnJSInterfaceListener? = null) {
        // Same guard as performClick; only the scheduler method that is called differs.
        if (clickInfo.adInfo == null) {
            RXLogUtil.e("RXClick ad info is null.This will invalidate click handling")
            return
        }
        scheduler.performOnlyClick(clickInfo, clickListener, jsInterfaceListener)
    }
}

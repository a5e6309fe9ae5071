/*
 * Contract shared by all click handlers: doClick handles a click and may jump, while jumpToTarget
 * only jumps; needToJump defaults to true.
 */
package com.alrebex.click2.handler

import com.alrebex.click2.ClickException
import com.alrebex.click2.ClickTargetException
import com.alrebex.click2.bean.ClickableInfo

interface ClickHandler {
    /**
     * 处理点击事件
     * @param clickInfo 点击相关信息
     * @param needToJump 是否需要跳转
     */
    @Throws(ClickException::class)
    fun doClick(clickInfo: ClickableInfo, needToJump: Boolean = true)

    /**
     * 执行跳转逻辑
     */
    @Throws(ClickTargetException::class)
    fun jumpToTarget(clickInfo: ClickableInfo)
}

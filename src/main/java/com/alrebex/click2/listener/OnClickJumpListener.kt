package com.alrebex.click2.listener

import com.alrebex.click2.bean.ClickableInfo

/**
 * Progress of one ad click: the click step, then the jump to its target.
 */
interface OnClickJumpListener {
    fun onStart(pClickableBeanInterface: ClickableInfo?)

    fun onClickJumpSuccess(pClickableBeanInterface: ClickableInfo?, jumpResult: ClickableInfo.ClickResult?)

    fun onClickJumpFailure(pClickableBeanInterface: ClickableInfo?, jumpResult: ClickableInfo.ClickResult?)

    fun onJump2TargetSuccess(pClickableBeanInterface: ClickableInfo?, jumpResult: ClickableInfo.ClickResult?)

    fun onJump2TargetFailure(pClickableBeanInterface: ClickableInfo?, jumpResult: ClickableInfo.ClickResult?)
}

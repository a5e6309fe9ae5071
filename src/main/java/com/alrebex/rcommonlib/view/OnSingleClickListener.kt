/*
 * Passes a click to onSingleClick only if more than minClickDelayTime ms have passed since the
 * last accepted click, and otherwise to onFastClick. Rejected clicks do not restart the waiting
 * window.
 */
package com.alrebex.rcommonlib.view

import android.view.View

abstract class OnSingleClickListener @JvmOverloads constructor(
    /**
     * 两次点击的最小间隔(毫秒)
     */
    private val minClickDelayTime: Long = 1000
) : View.OnClickListener {

    private var lastClickTime : Long = 0

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val delayTime = currentTime - lastClickTime
        if (delayTime > minClickDelayTime) {
            onSingleClick(v)
            lastClickTime = currentTime
        } else {
            onFastClick(v)
        }
    }

    abstract fun onSingleClick(v: View?)

    open fun onFastClick(v: View?) {}
}

package com.alrebex.rcommonlib.utils

import android.graphics.Rect
import android.view.View

/**
 * Whether some part of this view is on screen.
 */
fun View.isViewVisible(): Boolean {
    return isShown && getGlobalVisibleRect(Rect())
}

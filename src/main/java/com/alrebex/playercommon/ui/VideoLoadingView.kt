/*
 * Full-size loading overlay that inflates its layout and spins the loading image about its own
 * center, one turn every 800 ms, for as long as it is shown.
 */
package com.alrebex.playercommon.ui

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import com.alrebex.playercommon.R

class VideoLoadingView(context: Context) : FrameLayout(context) {
    private val rotate: RotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        // INFINITE repeats keep the spinner turning until the view is removed.
        repeatCount = Animation.INFINITE
        duration = 800L
    }

    init {
        View.inflate(context, R.layout.roulax_view_video_loading, this)
        // Swallow clicks so they do not reach views underneath
        setOnClickListener {}
        findViewById<View>(R.id.roulax_video_loading_image).startAnimation(rotate)
    }

}

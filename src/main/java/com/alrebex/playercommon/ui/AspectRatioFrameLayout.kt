/*
 * Resizes the frame to match videoAspectRatio. It measures normally first, then compares the
 * result with the target ratio. If they differ by more than one percent, it measures its children
 * again with an exact, corrected width and height.
 */
package com.alrebex.playercommon.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Frame layout that resizes itself to match a specified aspect ratio. */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Setting a ratio triggers a new layout pass; zero or a negative value leaves the normal
     * measurement untouched.
     */
    var videoAspectRatio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (videoAspectRatio <= 0) {
            return
        }

        var measuredWidth = measuredWidth
        var measuredHeight = measuredHeight
        val viewAspectRatio = measuredWidth.toFloat() / measuredHeight
        // Relative mismatch: a 1080x1920 view (0.5625) with a 1.778 target gives about 2.16, above
        // zero, so height becomes 1080/1.778 ≈ 607 and width stays 1080.
        val aspectDeformation = videoAspectRatio / viewAspectRatio - 1
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return
        }

        if (aspectDeformation > 0) {
            measuredHeight = (measuredWidth / videoAspectRatio).toInt()
        } else {
            measuredWidth = (measuredHeight * videoAspectRatio).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    private companion object {
        const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f
    }

}

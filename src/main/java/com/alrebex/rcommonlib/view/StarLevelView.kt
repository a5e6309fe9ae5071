/*
 * Shows a horizontal, centred row of star images, sized and spaced by the slv_size and slv_space
 * attributes. setStarCount rebuilds the row: up to five stars use the first drawable, and the rest
 * use the second drawable.
 */
package com.alrebex.rcommonlib.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.alrebex.rcommonlib.R
import kotlin.math.min

class StarLevelView : LinearLayout {

    private val starCount: Int = 5
    private val starSize: Int
    private val starSpacing: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setOrientation(HORIZONTAL)
        setGravity(Gravity.CENTER)

        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.StarLevelView)
        // -2 equals LayoutParams.WRAP_CONTENT, so without slv_size each star keeps its image's own
        // size.
        starSize = a.getDimensionPixelSize(R.styleable.StarLevelView_slv_size, -2)
        starSpacing = a.getDimensionPixelSize(R.styleable.StarLevelView_slv_space, 0)

        a.recycle()
    }

    /**
     * 设置星星数量
     *
     */
    fun setStarCount(count: Int) {
        removeAllViews()
        // One LayoutParams object is shared by every star, so the last star also gets the right
        // margin.
        val lp = LayoutParams(starSize, starSize)
        lp.gravity = Gravity.CENTER
        lp.rightMargin = starSpacing

        val selectedCount = min(count, starCount)
        for (i in 0 until selectedCount) {
            val image = ImageView(getContext())
            image.setImageResource(R.drawable.roulax_ic_star1)
            addView(image, lp)
        }

        // This uses the unclamped count, so a count of 5 or more makes the range empty and no
        // second-drawable stars are added.
        val unSelectCount = starCount - count
        for (i in 0 until unSelectCount) {
            val image = ImageView(getContext())
            image.setImageResource(R.drawable.roulax_ic_star2)
            addView(image, lp)
        }
    }
}

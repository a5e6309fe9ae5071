/*
 * Draws a ring-shaped progress indicator with centred text inside a FrameLayout. onSizeChanged
 * scales the label to the shorter side. onDraw paints a translucent disc, then a white arc and a
 * faint track arc that together close the ring. setState stores new values and redraws. The arcs
 * are painted before the child label, so the text sits on top.
 */
package com.alrebex.rcommonlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val label: TextView
    private val progressPaint: Paint
    private val trackPaint: Paint
    private val backgroundPaint: Paint
    private val arcRect = RectF()
    private val strokeRatio = 0.0535f
    /**
     * Percent in 0..100. The white arc shows 100 minus this value, so the starting value of 100
     * draws no white arc.
     */
    private var progress: Int = 100

    init {
        // Setting a background, even a transparent one, makes this ViewGroup run onDraw.
        setBackgroundColor(Color.TRANSPARENT)

        // The label is built with the view's own attrs, so XML text attributes reach it.
        label = TextView(context, attrs, defStyleAttr).apply {
            text = "0"
        }
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        progressPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        trackPaint = Paint().apply {
            color = Color.parseColor("#4DFFFFFF")
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        backgroundPaint = Paint().apply {
            color = Color.parseColor("#80000000")
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = measuredWidth
        val height = measuredHeight
        val diameter = minOf(width, height).toFloat()
        val stroke = diameter * strokeRatio
        // Centres a box whose side is the diameter minus the stroke, so the stroke stays inside
        // the view. For example, 112x112 gives a stroke near 6, left = top ≈ 3 and a 106px box.
        val left = (width - diameter + stroke) / 2f
        val top = (height - diameter + stroke) / 2f
        val radius = diameter - stroke
        val inset = stroke / 2 - 1

        arcRect.set(left + inset, top + inset, left + radius - inset, top + radius - inset)
        canvas.drawArc(arcRect, 0f, 360f, false, backgroundPaint)

        progressPaint.strokeWidth = stroke
        trackPaint.strokeWidth = stroke

        arcRect.set(left, top, left + radius, top + radius)
        // The arc sweeps clockwise from the top. Progress 25 gives 270 degrees of white and leaves
        // a 90-degree track from 180 to 270.
        val progressAngle = (100 - progress) * 360f / 100f
        canvas.drawArc(arcRect, 270f, progressAngle, false, progressPaint)

        val trackAngle = 360 - progressAngle
        if (trackAngle > 0f) {
            canvas.drawArc(arcRect, 270f - trackAngle, trackAngle, false, trackPaint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        val diameter = minOf(width, height).toFloat()
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, diameter * 0.5357f)
    }

    fun setState(progress: Int, sec: String) {
        this.progress = progress
        label.text = sec
        invalidate()
    }
}

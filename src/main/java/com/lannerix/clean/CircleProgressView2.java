/*
 * Draws a gauge as a fixed 225° stroked arc with a two-colour sweep gradient, plus an icon bitmap
 * placed on the arc at the current progress. setProgress clamps the value, picks the colour pair
 * and schedules a redraw; onDraw then reads progress and currentColors back. All geometry sits in
 * static pixel fields, so every instance draws at the same size and position.
 */
package com.lannerix.clean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.lannerix.R;

/**
 * 清理圆环自定义View
 */
public class CircleProgressView2 extends AppCompatImageView {
    public static final int strokeWidth = SizeUtils.dp2px(22.0F);
    public static final int innerPadding = SizeUtils.dp2px(10.0F);
    public static final int outerPadding = SizeUtils.dp2px(11.0F);
    public static final int totalPadding = innerPadding + outerPadding;
    public static final int viewWidth = SizeUtils.dp2px(256.0F) + totalPadding * 2;
    public static final int viewHeight = SizeUtils.dp2px(183.0F) + totalPadding * 2;
    public static final RectF baseRect = new RectF(0, 0, viewWidth, viewHeight);
    /**
     * Square: the bottom comes from baseRect.right, so the height equals the 256dp width and
     * arcRadius is half of it. This reaches below viewHeight, but the open bottom of the arc keeps
     * the stroke inside the view: the lowest cap edge sits near 149 + 49 + 11 ≈ 209dp, under the
     * 225dp height.
     */
    public static final RectF arcRect = new RectF(baseRect.left + totalPadding, baseRect.top + totalPadding, baseRect.right - totalPadding, baseRect.right - totalPadding);
    public static final float arcRadius = arcRect.width() / 2;
    public static final PointF arcCenter = new PointF(arcRect.centerX(), arcRect.centerY());

    public static final int[] greenColors = {
            Color.parseColor("#85DCD5"),
            Color.parseColor("#5ABEBC")
    };
    public static final int[] orangeColors = {
            Color.parseColor("#FFB059"),
            Color.parseColor("#FF7A36")
    };
    public static final int[] redColors = {
            Color.parseColor("#FF7A36"),
            Color.parseColor("#FF2D2D")
    };

    public int progress = 0;
    public int[] currentColors = redColors;

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float getPercent() {
        return (float) progress / 100;
    }

    /**
     * Converts degrees to radians, then offsets from center. Because screen y grows downward, this
     * follows Canvas angle direction, so 270° gives the top point (center.x, center.y − r).
     */
    public final PointF pointOnArc(PointF center, float r, float angle) {
        double radians = angle * Math.PI / 180;
        float x = (float) (center.x + r * Math.cos(radians));
        float y = (float) (center.y + r * Math.sin(radians));
        return new PointF(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw arc
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        SweepGradient shader = new SweepGradient(arcCenter.x, arcCenter.y, currentColors[0], currentColors[1]);
        Matrix matrix = new Matrix();
        // Moves the gradient's seam to 152.5°, inside the undrawn gap between the arc end at 22.5°
        // and its start at 157.5°, so the colour jump never lands on the stroke.
        matrix.postRotate(152.5f, arcCenter.x, arcCenter.y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float defAngle = 157.5f;
        float totalAngle = 225.0f;
        float startAngle = defAngle;
        float progressAngle = totalAngle;
        canvas.drawArc(arcRect, startAngle, progressAngle, false, paint);

        // draw icon
        float angle = defAngle + totalAngle * getPercent();
        PointF point = pointOnArc(arcCenter, arcRadius, angle);
        Bitmap bitmap = ImageUtils.getBitmap(R.mipmap.ic_progress);
        canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2, point.y - bitmap.getHeight() / 2, paint);
    }

    /**
     * Clamps instead of failing: 100 becomes 95 and green, 0 becomes 5 and red, and 60 lands in
     * 56–85 and gets orange.
     */
    public void setProgress(int targetProgress) {
        if (targetProgress >= 95) {
            targetProgress = 95;
        }
        if (targetProgress <= 5) {
            targetProgress = 5;
        }
        this.progress = targetProgress;

        if (targetProgress <= 55) {
            currentColors = redColors;
        } else if (targetProgress <= 85) {
            currentColors = orangeColors;
        } else {
            currentColors = greenColors;
        }

        postInvalidate();
    }
}

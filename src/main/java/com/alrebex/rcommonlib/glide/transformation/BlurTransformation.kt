/*
 * Glide transformation that blurs a bitmap. It first draws the image into a pooled bitmap shrunk
 * by the sampling factor, then blurs that smaller bitmap with RenderScript, or with FastBlur if
 * RenderScript throws. equals, hashCode and the disk cache key all derive from radius and
 * sampling. This lets Glide tell apart, and cache apart, images blurred with different settings.
 */
package com.alrebex.rcommonlib.glide.transformation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.RSRuntimeException
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import jp.wasabeef.glide.transformations.internal.FastBlur
import jp.wasabeef.glide.transformations.internal.RSBlur
import java.security.MessageDigest

class BlurTransformation @JvmOverloads constructor(
    private val context: Context, val radius: Int = 30, val sampling: Int = 2
) : BitmapTransformation() {

    private val key = "com.alrebex.rcommonlib.glide.transformation.BlurTransformation"

    public override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division: a 400x300 source with sampling 2 gives a 200x150 bitmap.
        val scaledWidth = width / sampling
        val scaledHeight = height / sampling

        var bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]

        bitmap.density = toTransform.density

        val canvas = Canvas(bitmap)
        // Scaling the canvas by 1/sampling makes the full-size source fit the smaller bitmap.
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(toTransform, 0f, 0f, paint)

        try {
            bitmap = RSBlur.blur(context, bitmap, radius)
        } catch (e: RSRuntimeException) {
            // RSRuntimeException is the only error that triggers the fallback.
            bitmap = FastBlur.blur(bitmap, radius, true)
        }

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        if (other is BlurTransformation) {
            return other.radius == radius && other.sampling == sampling
        }
        return false
    }

    override fun hashCode(): Int {
        // With radius 30 and sampling 2 this adds 30000 + 20 to the key's hash.
        return key.hashCode() + radius * 1000 + sampling * 10
    }

    override fun toString(): String {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")"
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest input is the key with radius and sampling appended as text, for example key +
        // "302" for radius 30 and sampling 2.
        messageDigest.update((key + radius + sampling).toByteArray(Key.CHARSET))
    }
}

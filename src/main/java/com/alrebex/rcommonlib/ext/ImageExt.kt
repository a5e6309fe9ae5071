package com.alrebex.rcommonlib.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Shows an image that [preloadImage] may already have put in Glide's cache.
 */
fun ImageView.loadPreloadImage(url: String) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadCenterCrop(url: String) {
    Glide.with(this).load(url).centerCrop().into(this)
}

/**
 * @param radius corner radius in dp
 */
fun ImageView.loadRadius(url: String, radius: Float) {
    Glide.with(this).load(url).transform(RoundedCorners(dip2px(context, radius).coerceAtLeast(1))).into(this)
}

/**
 * Loads the image at this url into Glide's cache; [callback] gets whether it loaded (false for a
 * null or empty url).
 */
fun String?.preloadImage(context: Context, callback: (Boolean) -> Unit) {
    if (this.isNullOrEmpty()) {
        callback(false)
        return
    }
    Glide.with(context).load(this).addListener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            callback(false)
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            callback(true)
            return false
        }
    }).preload()
}

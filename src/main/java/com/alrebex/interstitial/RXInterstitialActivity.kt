/*
 * Displays an interstitial on top of BaseVideoActivity. It reads the cached offer for its unit id
 * from InterstitialRepository and, on that read, looks up the registered InterstitialAdImpl so
 * that listener resolves to that controller's adapter. The Setting comes from the unit's own entry
 * or the default interstitial entry. For image ads it chooses a full or half layout, loads the
 * image with Glide, and reports show or failure through the listener; closing or a missing cache
 * reports the event and finishes the activity.
 */
package com.alrebex.interstitial

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.cache.database.repository.SettingRepository
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.playercommon.ui.BaseVideoActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alrebex.utils.LocationUtil

class RXInterstitialActivity : BaseVideoActivity() {

    /**
     * Resolved once on first access; a unit without its own setting uses the default interstitial
     * setting.
     */
    private val lazySetting: Setting by lazy {
        val setting = SettingRepository.getSettingByUnitId(unitId)
            ?: SettingRepository.getSettingByDefaultInterstitial()
        return@lazy setting
    }
    /**
     * Stays null until offerVideo is read with a non-null offer, so listener returns null before
     * then.
     */
    private var adController: InterstitialAdImpl? = null

    override fun fullscreen(): Boolean {
        return LocationUtil.isFullscreen(template.templateId, offer?.image)
    }

    override val listener: CommonVideoListener?
        get() {
        return adController?.listenerAdapter
    }

    override val offerVideo: OfferVideo?
        get() {
        // Each read queries the repository again and refreshes adController from the registry
        // using the offer's own unit id.
        val offer = InterstitialRepository.getInterstitialByUnitId(unitId)

        if (offer != null) {
            adController = ControllerRegistry.lookup(offer.unitId)
        }
        return offer
    }

    override val setting: Setting
        get() {
        return lazySetting
    }

    override fun initImageLayerView() {
        if (fullscreen()) {
            setContentView(R.layout.roulax_activity_interstitial)
        } else {
            setContentView(R.layout.roulax_activity_interstitial_half)
        }
        // Must follow setContentView, because loadImage looks up roulax_inter_image in the layout
        // just inflated.
        loadImage(offer?.image)

        offer?.let {
            findViewById<TextView>(R.id.roulax_ad_cta).text = it.cta
            // The description view uses a safe call so a layout without it is tolerated; the
            // call-to-action view has no such guard.
            findViewById<TextView>(R.id.roulax_ad_desc)?.text = it.desc
        }
    }

    override fun onAdCacheNull() {
        (adController ?: ControllerRegistry.lookup(unitId))?.listenerAdapter?.onAdShowFail(null, RXError.CACHE_NULL)
        finish()
    }

    override fun onClickClose() {
        adController?.listenerAdapter?.onAdClose(offer)
        finish()
    }

    override fun showVideo(): Boolean {
        return LocationUtil.isInterVideo(template.templateId, offer?.image)
    }

    private fun loadImage(image: String?) {
        // A null or empty image reports AD_ERROR_OFFER and starts no Glide request.
        if (image.isNullOrEmpty()) {
            listener?.onAdShowFail(offer, RXError.AD_ERROR_OFFER)
            return
        }
        val imageView: ImageView = findViewById(R.id.roulax_inter_image)
        Glide.with(imageView.context)
            .load(image)
            .timeout(10000)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only the first root cause is checked: an HTTP failure maps to
                    // INTERSTITIAL_HTTP_ERROR, anything else to code "9019" with the cause's
                    // message, or "unknown" when there is no cause.
                    val err = e?.rootCauses?.getOrNull(0)
                    if (err is HttpException) {
                        listener?.onAdShowFail(offer, RXError.INTERSTITIAL_HTTP_ERROR)
                    } else {
                        listener?.onAdShowFail(
                            offer,
                            RXError("9019", err?.localizedMessage ?: "unknown")
                        )
                    }
                    // Returning false leaves the failure unconsumed, so Glide still passes it on
                    // to the target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // A loaded image counts as shown, which makes the adapter remove the offer
                    // from the cache.
                    listener?.onAdShow(offer)
                    // Returning false lets Glide put the drawable into imageView as usual.
                    return false
                }
            })
            .into(imageView)
    }

}

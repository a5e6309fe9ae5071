/*
 * Builds the end card shown after the video. The constructor inflates one of three layouts chosen
 * by offer.endCardId, then fills in the image, the app info block and the call-to-action text
 * according to the same id. Unrecognised ids fall back to an image card when the end-card value
 * ends in jpg or png, or to an InteractiveView otherwise. onEndCardShow is reported once setup
 * finishes.
 */
package com.alrebex.playercommon.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.entity.Setting
import com.alrebex.playercommon.R
import com.alrebex.playercommon.business.CommonVideoListener
import com.alrebex.rcommonlib.ext.loadCenterCrop
import com.alrebex.rcommonlib.ext.loadRadius
import com.alrebex.rcommonlib.view.StarLevelView
import com.alrebex.utils.LocationUtil

@SuppressLint("ViewConstructor")
class EndCardView(
    private val activity: Activity,
    private val offer: OfferVideo,
    private val setting: Setting,
    private val callback: CommonVideoListener?
) : FrameLayout(activity) {

    init {
        // Ids 102 and 104 have their own layouts; every other id uses the default layout.
        View.inflate(context, when (offer.endCardId) {
            102 -> R.layout.roulax_activity_video_end_card_3
            104 -> R.layout.roulax_activity_video_end_card_2
            else -> R.layout.roulax_activity_video_end_card
        }, this)
        initView()
    }

    /**
     * The choice rests only on the suffix: jpg or png shows the image with a call to action that
     * defaults to install when empty; anything else adds an InteractiveView over the inflated
     * layout.
     */
    private fun fallback() {
        if (offer.endCard.endsWith("jpg") || offer.endCard.endsWith("png")) {
            loadImage()
            if (offer.endCardCta.isEmpty()) {
                offer.endCardCta = "install"
            }
            setCta()
        } else {
            addView(InteractiveView(activity, offer, callback))
        }
    }

    private fun initView() {
        val ivClose: View = findViewById(R.id.roulax_video_end_card_close)
        LocationUtil.setCloseButtonPos(ivClose, setting)
        // Closing reports onAdClose and finishes the hosting activity directly, without going
        // through BaseVideoActivity's onClickClose.
        ivClose.setOnClickListener {
            callback?.onAdClose(offer)
            activity.finish()
        }
        when (offer.endCardId) {
            101, 102, 106 -> {
                loadImage()
                showBasicInfo()
            }
            103 -> {
                setBasicLayerVisible(false)
                loadImage()
                setCta()
            }
            108 -> {
                setBasicLayerVisible(false)
                loadImage()
                setCta()
            }
            107 -> {
                setBasicLayerVisible(false)
                loadImage()
                setCta()
            }
            104 -> showBasicInfo()
            105 -> {
                setBasicLayerVisible(false)
                loadImage()
                setCta()
            }
            // These ids hide the whole info layer and set no call-to-action text.
            109, 110 -> {
                findViewById<View>(R.id.roulax_video_end_card_info_layer).visibility = View.GONE
                loadImage()
            }
            else -> fallback()
        }
        // Reported for every id, fallback included.
        callback?.onEndCardShow(offer)
    }

    private fun loadImage() {
        val image = findViewById<ImageView>(R.id.roulax_video_end_card_image)
        image.loadCenterCrop(offer.endCard)
    }

    private fun setBasicLayerVisible(visible: Boolean) {
        // The safe call leaves visibility unchanged when the inflated layout has no offer-info
        // view.
        findViewById<View>(R.id.roulax_video_end_card_offer_info)?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setCta() {
        val cta = findViewById<TextView>(R.id.roulax_rv_end_card_cta)
        cta.text = offer.endCardCta
    }

    private fun showBasicInfo() {
        offer.apply {
            setBasicLayerVisible(true)
            val icon = findViewById<ImageView>(R.id.roulax_video_end_card_icon)
            icon.loadRadius(this.icon, 10f)
            findViewById<TextView>(R.id.roulax_video_end_card_title).text = this.title
            findViewById<TextView>(R.id.roulax_video_end_card_desc).text = this.desc
            findViewById<TextView>(R.id.roulax_video_end_card_star).text = this.rating.toString()
            // The text shows the full rating, while the star view gets its toInt value.
            findViewById<StarLevelView>(R.id.roulax_video_end_card_star_view).setStarCount(this.rating.toInt())
            setCta()
        }
    }
}

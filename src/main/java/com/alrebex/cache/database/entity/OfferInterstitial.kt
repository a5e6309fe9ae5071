package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.Entity

/**
 * An interstitial offer: an image, or a video with its end card.
 */
@Entity(tableName = "rx_offer_interstitial")
class OfferInterstitial : OfferVideo()

package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.Entity

/**
 * A reward-video offer: a video with its end card.
 */
@Entity(tableName = "rx_offer_reward_video")
class OfferRewardVideo : OfferVideo()

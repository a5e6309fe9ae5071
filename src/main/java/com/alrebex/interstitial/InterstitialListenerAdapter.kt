/*
 * Forwards player callbacks for interstitials: each override first runs the base
 * CommonVideoListener behaviour, then notifies the optional public event listener with this unit's
 * RXAdInfo. When an ad is shown, or a show fails for a known offer, that offer is removed from the
 * InterstitialRepository cache, and showing also updates OfferResourceRepository. It reports
 * itself as not a rewarded video.
 */
package com.alrebex.interstitial

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferVideo
import com.alrebex.cache.database.repository.InterstitialRepository
import com.alrebex.cache.database.repository.OfferResourceRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.interstitial.RXInterstitialEventListener
import com.alrebex.playercommon.business.CommonVideoListener

internal class InterstitialListenerAdapter(
    private val adInfo: RXAdInfo
) : CommonVideoListener(adInfo) {

    /**
     * Stays null until setEventListener is called; callbacks before then only reach the base
     * class.
     */
    private var eventListener: RXInterstitialEventListener? = null

    fun setEventListener(listener: RXInterstitialEventListener) {
        eventListener = listener
    }

    override fun onAdClick(offer: OfferVideo?, callback: () -> Unit) {
        super.onAdClick(offer, callback)
        eventListener?.onAdClick(adInfo)
    }

    override fun onAdClose(offer: OfferVideo?) {
        super.onAdClose(offer)
        eventListener?.onAdClose(adInfo)
    }

    override fun onAdShow(offer: OfferVideo?) {
        super.onAdShow(offer)
        eventListener?.onAdShow(adInfo)
        InterstitialRepository.removeCache(offer)
        OfferResourceRepository.onOfferResourceShow(offer)
    }

    override fun onAdShowFail(offer: OfferVideo?, error: RXError) {
        super.onAdShowFail(offer, error)
        eventListener?.onAdShowFail(adInfo, error)
        // A null offer, as passed for a missing cache, leaves the repository untouched.
        offer?.let { InterstitialRepository.removeCache(it) }
    }

    override fun isRewardedVideo(): Boolean {
        return false
    }
}

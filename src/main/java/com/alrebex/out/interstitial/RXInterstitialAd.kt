package com.alrebex.out.interstitial

import com.alrebex.out.RXGameListener

interface RXInterstitialAd {
    fun getAdType(): Int
    fun isReady(): Boolean
    fun show()
    fun release()
    fun setInterstitialEventListener(listener: RXInterstitialEventListener)
    fun setRXGameListener(listener: RXGameListener)
}

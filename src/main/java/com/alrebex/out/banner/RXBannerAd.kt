package com.alrebex.out.banner

import com.alrebex.out.RXGameListener

interface RXBannerAd {
    fun render()
    fun setRXBannerListener(listener: RXBannerEventListener)
    fun setRXGameListener(listener: RXGameListener)
}

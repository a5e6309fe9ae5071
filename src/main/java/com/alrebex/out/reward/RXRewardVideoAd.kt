package com.alrebex.out.reward

import com.alrebex.out.RXGameListener

interface RXRewardVideoAd {
    fun isReady(): Boolean
    fun show()
    fun setRewardVideoEventListener(listener: RXRewardVideoEventListener)
    fun setRXGameListener(listener: RXGameListener)
}

package com.alrebex.out

/**
 * Told when an offer's game is shown and when it starts.
 */
interface RXGameListener {
    fun onGameShow(adInfo: RXAdInfo)
    fun onGameStart(adInfo: RXAdInfo)
}

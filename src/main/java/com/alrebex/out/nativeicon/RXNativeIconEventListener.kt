package com.alrebex.out.nativeicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

interface RXNativeIconEventListener {
    fun onAdShowSuccess(adInfo: RXAdInfo)
    fun onAdShowFailure(adInfo: RXAdInfo, adError: RXError)
    fun onClosed(adInfo: RXAdInfo)
    fun onRefresh(adInfo: RXAdInfo, imgUrl: String)
    fun onRewarded(adInfo: RXAdInfo)
}

package com.alrebex.out.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

interface RXFlowIconEventListener {
    fun onCreated(adInfo: RXAdInfo)
    fun onCreateError(adInfo: RXAdInfo, error: RXError)
    fun onShow(adInfo: RXAdInfo)
    fun onShowFailure(adInfo: RXAdInfo, error: RXError)
    fun onClick(adInfo: RXAdInfo)
    fun onHide(adInfo: RXAdInfo)
    fun onDismiss(adInfo: RXAdInfo)
    fun onRewarded(adInfo: RXAdInfo)
}

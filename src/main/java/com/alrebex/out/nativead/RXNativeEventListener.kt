package com.alrebex.out.nativead

import android.view.View
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

interface RXNativeEventListener {
    fun onRenderSuccess(view: View)
    fun onRenderFail(adInfo: RXAdInfo, error: RXError)
    fun onAdShow(adInfo: RXAdInfo)
    fun onAdClick(adInfo: RXAdInfo)
    fun onAdClose(adInfo: RXAdInfo)
}

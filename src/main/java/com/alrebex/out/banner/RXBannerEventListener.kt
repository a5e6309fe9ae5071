package com.alrebex.out.banner

import android.view.View
import com.alrebex.RXError
import com.alrebex.out.RXAdInfo

interface RXBannerEventListener {
    fun onRenderSuccess(view: View)
    fun onRenderFail(adInfo: RXAdInfo, error: RXError)
    fun onAdShow(adInfo: RXAdInfo)
    fun onAdClick(adInfo: RXAdInfo)
    fun onAdClose(adInfo: RXAdInfo)
}

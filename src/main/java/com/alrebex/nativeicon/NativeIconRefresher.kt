/*
 * Refreshes an existing native icon ad by loading again for its unit with a bid floor of 0.0, and
 * passes the new offer to OnRefreshListener. Failures and timeouts produce no callback.
 */
package com.alrebex.nativeicon

import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.nativeicon.RXNativeIconAd

internal class NativeIconRefresher(
    mNativeIconAd: NativeIconAdImpl,
    mListener: OnRefreshListener
) {

    /**
     * One controller serves every refresh call, so a refresh made while one is still running is
     * refused with AD_REQUESTING, and the adapter drops that error.
     */
    private var controller = NativeIconLoadController(
        mNativeIconAd.offer.unitId,
        0.0,
        RefreshListenerAdapter(mListener)
    )

    fun refresh() {
        controller.load()
    }

    private class RefreshListenerAdapter(
        private val listener: OnRefreshListener
    ) : RXSdkAd.RXNativeIconAdListener {

        override fun success(adInfo: RXAdInfo, nativeIconAd: RXNativeIconAd) {
            // The cast holds because the controller's deliverIcon passes a NativeIconAdImpl.
            listener.onRefresh((nativeIconAd as NativeIconAdImpl).offer)
        }

        override fun failure(adInfo: RXAdInfo, error: RXError) {}
    }

    interface OnRefreshListener {
        fun onRefresh(pNativeIconInfo: OfferNativeIcon)
    }
}

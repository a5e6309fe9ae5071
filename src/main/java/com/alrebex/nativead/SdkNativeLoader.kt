/*
 * Connects RXSdkAdWrapper's native load calls to NativeAdLoader, which gets the context, unit id,
 * bid floor, listener and requested ad count.
 */
package com.alrebex.nativead

import android.content.Context

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper

@Suppress("unused")
class SdkNativeLoader: RXSdkAdWrapper() {

    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        bidFloor: Double,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        NativeAdLoader(context, unitId, bidFloor, adListener).setRequestNum(requestNum).load()
    }

    override fun loadNative(
        context: Context,
        unitId: String,
        requestNum: Int,
        adListener: RXSdkAd.RXNativeAdListener
    ) {
        // When no bid floor is given, 0.0 is passed.
        loadNative(context, unitId, requestNum, 0.0, adListener)
    }
}

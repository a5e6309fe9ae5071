/*
 * Loads a native icon for a unit by running a NativeIconLoadController on a background thread,
 * passing 0.0 as its second argument.
 */
package com.alrebex.nativeicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.ThreadPoolManage

class SdkNativeIconLoader : RXSdkAdWrapper() {

    override fun loadNativeIcon(unitId: String, adListener: RXSdkAd.RXNativeIconAdListener) {
        ThreadPoolManage.runOnSubThread {
            NativeIconLoadController(unitId, 0.0, adListener).load()
        }
    }

}

/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void setChannel(String channel) {
    }

    public static void setSubChannel(String subChannel) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        if (callback != null) {
            callback.deviceInfo("{}");
        }
    }
}

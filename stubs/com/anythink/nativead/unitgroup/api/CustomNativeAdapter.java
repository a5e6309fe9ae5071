/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.unitgroup.api;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;

import java.util.Map;

/**
 * Base of a custom native network adapter, which the SDK makes by its class name (from the
 * dashboard's settings) and asks for ads: serverExtras are the network's settings, localExtras
 * the app's.
 */
public abstract class CustomNativeAdapter {
    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract String getNetworkName();

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    /**
     * A client-side bid: an adapter that bids answers through the listener and returns true; false
     * means it does not bid.
     */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras,
                                       ATBiddingListener biddingListener) {
        return false;
    }
}

/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }
}

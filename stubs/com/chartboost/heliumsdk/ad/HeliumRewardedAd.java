/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

public class HeliumRewardedAd implements HeliumAd {
    public final HeliumRewardedAdListener heliumRewardedAdListener;
    private final String placementName;

    public HeliumRewardedAd(String placementName, HeliumRewardedAdListener listener) {
        this.placementName = placementName;
        this.heliumRewardedAdListener = listener;
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public HeliumKeywords getKeywords() {
        return null;
    }

    /**
     * No custom data is set.
     */
    public String getCustomData() {
        return null;
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

public class HeliumInterstitialAd implements HeliumAd {
    public final HeliumInterstitialAdListener heliumInterstitialAdListener;
    private final String placementName;

    public HeliumInterstitialAd(String placementName, HeliumInterstitialAdListener listener) {
        this.placementName = placementName;
        this.heliumInterstitialAdListener = listener;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public HeliumKeywords getKeywords() {
        return null;
    }
}

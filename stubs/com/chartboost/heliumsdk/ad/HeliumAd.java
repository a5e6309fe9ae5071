/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

/**
 * Ad types: 0 interstitial, 1 rewarded, 2 banner.
 */
public interface HeliumAd {
    int getAdType();

    String getPlacementName();

    HeliumKeywords getKeywords();
}

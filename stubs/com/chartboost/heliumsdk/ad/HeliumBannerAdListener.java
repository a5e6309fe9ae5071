/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

import java.util.HashMap;

public interface HeliumBannerAdListener {
    void didCache(String placementName, HeliumAdError error);

    void didShow(String placementName, HeliumAdError error);

    void didClick(String placementName, HeliumAdError error);

    void didClose(String placementName, HeliumAdError error);

    void didReceiveWinningBid(String placementName, HashMap<String, String> bidInfo);
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The banner is the container the loaded partner view is put in.
 */
public class HeliumBannerAd extends FrameLayout implements HeliumAd {

    public enum Size {
        STANDARD, MEDIUM, LEADERBOARD
    }

    private final String placementName;
    private final Size size;
    private final HeliumBannerAdListener listener;

    public HeliumBannerAd(Context context, String placementName, Size size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public HeliumKeywords getKeywords() {
        return null;
    }

    public Size getSize() {
        return size;
    }

    public HeliumBannerAdListener getHeliumBannerAdListener() {
        return listener;
    }

    /**
     * No auto refresh here, so the listener always hears.
     */
    public boolean getShouldSuppressListeners() {
        return false;
    }
}

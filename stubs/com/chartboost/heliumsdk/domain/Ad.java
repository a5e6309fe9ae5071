/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumAd;

/**
 * One managed ad. States: 0 idle, 1 loading, 2 bids ready, 3 loaded, 4 showing, 5 shown, 6 expired.
 */
public class Ad {
    private static final String[] STATE_NAMES = {"idle", "loading", "bids_ready", "loaded", "showing", "shown", "expired"};

    public HeliumAd heliumAd;
    public final AdIdentifier adIdentifier;
    public Bids bids;
    public int state;
    public String loadId;

    public Ad(HeliumAd heliumAd) {
        this.heliumAd = heliumAd;
        this.adIdentifier = new AdIdentifier(heliumAd.getAdType(), heliumAd.getPlacementName());
    }

    public String stateName() {
        return state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : "unknown";
    }
}

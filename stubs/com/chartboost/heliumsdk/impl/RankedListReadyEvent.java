/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;

public class RankedListReadyEvent {
    public final AdIdentifier adIdentifier;
    public final Bids bids;
    public final HeliumAdError error;

    public RankedListReadyEvent(AdIdentifier adIdentifier, Bids bids, HeliumAdError error) {
        this.adIdentifier = adIdentifier;
        this.bids = bids;
        this.error = error;
    }
}

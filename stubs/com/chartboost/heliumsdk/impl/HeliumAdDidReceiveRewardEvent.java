/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;

public class HeliumAdDidReceiveRewardEvent {
    public final AdIdentifier adIdentifier;
    public final String reward;
    public final Bid bid;

    public HeliumAdDidReceiveRewardEvent(AdIdentifier adIdentifier, String reward, Bid bid) {
        this.adIdentifier = adIdentifier;
        this.reward = reward;
        this.bid = bid;
    }
}

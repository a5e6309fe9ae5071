/*
 * Carries the outcome of a bid step: the ad identifier and error held by AdResult, plus a name and
 * the Bid it concerns.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;

public class BidResult extends AdResult {

    public final String name;
    public final Bid bid;

    public BidResult(AdIdentifier adIdentifier, String name, Bid bid, HeliumAdError error) {
        super(adIdentifier, error);
        this.name = name;
        this.bid = bid;
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bids;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidManager {
    public final Map<AdIdentifier, Bids> bids = new ConcurrentHashMap<>();

    /**
     * Bids carry no ad markup here, so there is nothing to cache.
     */
    public void cacheBidAdMarkup(Bids bids) {
    }
}

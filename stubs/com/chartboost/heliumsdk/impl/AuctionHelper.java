/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.ProxyBid;

import java.util.List;

public class AuctionHelper {

    /**
     * The proxy bids one auction tried, in order.
     */
    public static class AuctionResult {
        private final AdIdentifier adIdentifier;
        public final List<ProxyBid> bids;

        public AuctionResult(AdIdentifier adIdentifier, List<ProxyBid> bids) {
            this.adIdentifier = adIdentifier;
            this.bids = bids;
        }

        public AdIdentifier getAdIdentifier() {
            return adIdentifier;
        }
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Bid;
import com.chartboost.heliumsdk.domain.ProxyBid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the proxy bids of a placement, then the auction, in order on one thread.
 */
public class AuctionManager {

    public interface Listener {
        void onAuctionComplete(AdIdentifier adIdentifier);
    }

    public static class PendingAuction {
        public final AdIdentifier adIdentifier;
        public final ArrayList<Bid> bids;
        public final Listener listener;

        public PendingAuction(AdIdentifier adIdentifier, ArrayList<Bid> bids, Listener listener) {
            this.adIdentifier = adIdentifier;
            this.bids = bids;
            this.listener = listener;
        }
    }

    public final List<ProxyBid> proxyBids = new ArrayList<>();
    public final Map<AdIdentifier, PendingAuction> pendingAuctions = new ConcurrentHashMap<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.Bid;

/**
 * Loads one proxy bid through its partner. No partner is here, so the bid stays not loaded.
 */
public class ProxyBidTask implements Runnable {
    public final AuctionManager auctionManager;
    public final Bid bid;

    public ProxyBidTask(AuctionManager auctionManager, Bid bid) {
        this.auctionManager = auctionManager;
        this.bid = bid;
    }

    @Override
    public void run() {
    }
}

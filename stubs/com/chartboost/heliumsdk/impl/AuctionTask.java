/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

/**
 * Ends a pending auction and tells its listener.
 */
public class AuctionTask implements Runnable {
    public final AuctionManager auctionManager;
    public final AuctionManager.PendingAuction pendingAuction;

    public AuctionTask(AuctionManager auctionManager, AuctionManager.PendingAuction pendingAuction) {
        this.auctionManager = auctionManager;
        this.pendingAuction = pendingAuction;
    }

    @Override
    public void run() {
        auctionManager.pendingAuctions.remove(pendingAuction.adIdentifier);
        pendingAuction.listener.onAuctionComplete(pendingAuction.adIdentifier);
    }
}

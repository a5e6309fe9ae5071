/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.impl.RewardedCallbackData;

import java.util.HashMap;

/**
 * The ranked bids of one auction; the first is the active one.
 */
public class Bids {
    public final AdIdentifier adIdentifier;
    private final String auctionId;
    private final Bid activeBid;
    private final RewardedCallbackData rewardedCallbackData;

    public Bids(AdIdentifier adIdentifier, String auctionId, Bid activeBid, RewardedCallbackData rewardedCallbackData) {
        this.adIdentifier = adIdentifier;
        this.auctionId = auctionId;
        this.activeBid = activeBid;
        this.rewardedCallbackData = rewardedCallbackData;
    }

    public Bid getActiveBid() {
        return activeBid;
    }

    public String getAuctionID() {
        return auctionId;
    }

    public String getPartnerID() {
        return activeBid == null ? null : activeBid.partnerName;
    }

    public HashMap<String, String> getBidInfo() {
        HashMap<String, String> info = new HashMap<>();
        info.put("auction-id", auctionId);
        info.put("partner-id", getPartnerID());
        info.put("price", activeBid == null || activeBid.cpmPrice == null ? "0" : String.valueOf(activeBid.cpmPrice));
        return info;
    }

    public RewardedCallbackData getRewardedCallbackData() {
        return rewardedCallbackData;
    }
}

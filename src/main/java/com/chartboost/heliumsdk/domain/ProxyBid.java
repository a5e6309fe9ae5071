package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;

import org.json.JSONObject;

/**
 * ProxyBid object to handle bid information
 */
public class ProxyBid extends Bid {

    // Represents the priority level of the bid
    public final int priority;

    // Determines which "batch" a given bid was a part of.
    public final int batchPriority;

    // Default to `false` until load succeeds.
    public Boolean loadSuccess = false;

    /**
     * Both priorities are fixed here, while loadSuccess is the one field that changes after
     * construction.
     */
    public ProxyBid(AdIdentifier adIdentifier,
                    HeliumBannerAd.Size size,
                    String partnerName,
                    String partnerPlacementName,
                    String lineItemID,
                    int batchPriority,
                    int bidPriority,
                    JSONObject apiOverride
    ) {
        // loadSuccess must stay non-null, because the attempts report unboxes it with a
        // conditional.
        super(adIdentifier, size, partnerName, partnerPlacementName, lineItemID, true, true, apiOverride);
        this.priority = bidPriority;
        this.batchPriority = batchPriority;
    }
}

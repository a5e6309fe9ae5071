/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.domain;

import com.chartboost.heliumsdk.ad.HeliumBannerAd;

import org.json.JSONObject;

public class Bid {
    public final AdIdentifier adIdentifier;
    public final String partnerName;
    public final String partnerPlacementName;
    public final String lineItemID;
    public long loadTimePartnerStart;
    public long loadTimePartnerEnd;
    public String error;
    public Double adRevenue;
    public Double cpmPrice;

    /**
     * The size, the two flags and the override are not read by the fragments.
     */
    public Bid(AdIdentifier adIdentifier, HeliumBannerAd.Size size, String partnerName, String partnerPlacementName,
               String lineItemID, boolean mediation, boolean proxy, JSONObject apiOverride) {
        this.adIdentifier = adIdentifier;
        this.partnerName = partnerName;
        this.partnerPlacementName = partnerPlacementName;
        this.lineItemID = lineItemID;
    }
}

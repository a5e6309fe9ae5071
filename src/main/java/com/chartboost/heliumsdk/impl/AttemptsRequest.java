/*
 * Reports after an auction how each proxy bid's load attempt went. The body carries device, app
 * and placement fields plus an attempts array holding one entry per bid in the auction result, in
 * list order.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.ProxyBid;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttemptsRequest extends AdRequest {

    public static final String attemptsUrl = String.format("%s://%s/%s/%s", "https",
            "helium-sdk.chartboost.com", "v2", "event/attempts");
    public final AdIdentifier adIdentifier;
    public final AuctionHelper.AuctionResult auctionResult;

    public AttemptsRequest(AuctionHelper.AuctionResult result, ResponseCallback listener) {
        super(listener, attemptsUrl, "POST");
        this.adIdentifier = result.getAdIdentifier();
        this.auctionResult = result;
    }

    @Override
    public void buildBody() {
        // getAdvertisingId may return null, in which case the ifa key is omitted.
        putParam(this.body, "ifa", this.getAdvertisingId());
        putParam(this.body, "country", RequestParams.country);
        putParam(this.body, "internal_test_id", RequestParams.internalTestId);
        putParam(this.body, "app_id", HeliumSdk.getAppId());
        putParam(this.body, "helium_placement", this.adIdentifier.placementName);
        putParam(this.body, "company_id", RequestParams.companyId);

        // Ad type codes 0, 1 and 2 map to interstitial, rewarded and banner; any other code is
        // sent as unknown.
        switch (adIdentifier.adType) {
            case 0:
                putParam(body, "placement_type", "interstitial");
                break;

            case 1:
                putParam(body, "placement_type", "rewarded");
                break;

            case 2:
                putParam(body, "placement_type", "banner");
                break;

            default:
                putParam(body, "placement_type", "unknown");
        }

        JSONArray bidsAttemptPayload = new JSONArray();
        JSONObject attempt;

        for (ProxyBid bid : auctionResult.bids) {
            attempt = new JSONObject();
            putParam(attempt, "network_id", bid.partnerName);
            putParam(attempt, "partner_placement", bid.partnerPlacementName);
            putParam(attempt, "line_item_id", bid.lineItemID);
            putParam(attempt, "code", bid.loadSuccess ? 1 : 0);
            // A zero start time sends 0; otherwise end minus start is sent, e.g. start 1000 and
            // end 1350 give 350.
            if (bid.loadTimePartnerStart == 0) {
                putParam(attempt, "partner_load_time", 0);
            } else {
                putParam(attempt, "partner_load_time", bid.loadTimePartnerEnd - bid.loadTimePartnerStart);
            }
            // A null error leaves the error key out of that attempt entry.
            putParam(attempt, "error", bid.error);

            bidsAttemptPayload.put(attempt);
        }

        // An empty bid list still sends an empty attempts array.
        putParam(this.body, "attempts", bidsAttemptPayload);
    }
}

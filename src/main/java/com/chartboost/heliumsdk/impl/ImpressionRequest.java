/*
 * Posts an impression event carrying only the auction id to a fixed endpoint; if the auction id is
 * null the body is sent as an empty JSON object.
 */
package com.chartboost.heliumsdk.impl;

public class ImpressionRequest extends AdRequest {

    public static final String impressionUrl = String.format("%s://%s/%s/%s", "https",
            "helium-sdk.chartboost.com", "v2", "event/impression");

    public final String auctionId;

    public ImpressionRequest(String auctionId, ResponseCallback listener) {
        super(listener, impressionUrl, "POST");
        this.auctionId = auctionId;
    }

    @Override
    public void buildBody() {
        putParam(body, "auction_id", auctionId);
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

/**
 * No tracking server is stood in: the address is a local port where nothing answers, so the
 * request fails and its callback hears onFailure.
 */
public class ClickTrackingRequest extends AdRequest {

    public static final String clickUrl = "http://127.0.0.1:9/v2/event/click";
    public final String auctionId;

    public ClickTrackingRequest(String auctionId, ResponseCallback listener) {
        super(listener, clickUrl, "POST");
        this.auctionId = auctionId;
    }

    @Override
    public void buildBody() {
        putParam(body, "auction_id", auctionId);
    }
}

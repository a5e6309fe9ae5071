/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.Bids;

/**
 * No tracking server is stood in: the address is a local port where nothing answers, so the
 * request fails and its callback hears onFailure.
 */
public class WinNoticeRequest extends AdRequest {

    public static final String winnerUrl = "http://127.0.0.1:9/v2/event/winner";
    public final String auctionId;
    public final String partnerId;

    public WinNoticeRequest(Bids bids, ResponseCallback listener) {
        super(listener, winnerUrl, "POST");
        this.auctionId = bids.getAuctionID();
        this.partnerId = bids.getPartnerID();
    }

    @Override
    public void buildBody() {
        putParam(body, "auction_id", auctionId);
        putParam(body, "partner_id", partnerId);
    }
}

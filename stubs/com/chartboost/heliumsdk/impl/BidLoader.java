/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumKeywords;
import com.chartboost.heliumsdk.domain.AdIdentifier;

import org.greenrobot.eventbus.EventBus;

/**
 * No auction server: every bid request ends with no bids (a RankedListReadyEvent with error code 2).
 */
public class BidLoader {
    public void loadBids(HeliumKeywords keywords, AdIdentifier adIdentifier, String auctionId, HeliumBannerAd.Size size, int shownCount) {
        EventBus.getDefault().post(new RankedListReadyEvent(adIdentifier, null, new HeliumAdError("No bids", 2)));
    }
}

/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.core.api;

/** How a custom network adapter answers the SDK's bidding request. */
public interface ATBiddingListener {
    /** baseAd: the ad that won the bid (null when the bid failed). */
    void onC2SBiddingResultWithCache(ATBiddingResult biddingResult, BaseAd baseAd);
}

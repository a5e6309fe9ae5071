/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.splashad.api;

/** The placeholder splash leaves no splash-eye ad behind. */
public class ATSplashAdExtraInfo {
    public IATSplashEyeAd getAtSplashEyeAd() {
        return null;
    }
}

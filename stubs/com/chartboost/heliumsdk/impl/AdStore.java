/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.Ad;
import com.chartboost.heliumsdk.domain.AdIdentifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdStore {
    public final Map<AdIdentifier, Ad> ads = new ConcurrentHashMap<>();

    public Ad get(AdIdentifier adIdentifier) {
        return ads.get(adIdentifier);
    }

    public void setAdState(AdIdentifier adIdentifier, int state) {
        Ad ad = ads.get(adIdentifier);
        if (ad != null) {
            ad.state = state;
        }
    }

    public void removeAd(AdIdentifier adIdentifier) {
        ads.remove(adIdentifier);
    }
}

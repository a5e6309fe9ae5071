/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import android.view.View;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

public class HeliumAdLoadedEvent {
    public final AdIdentifier adIdentifier;
    public final HeliumAdError error;
    /**
     * The partner's banner view; null for the other ad types.
     */
    public final View object;

    public HeliumAdLoadedEvent(AdIdentifier adIdentifier, HeliumAdError error, View object) {
        this.adIdentifier = adIdentifier;
        this.error = error;
        this.object = object;
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

public class HeliumAdClickedEvent {
    public final AdIdentifier adIdentifier;
    public final HeliumAdError error;

    public HeliumAdClickedEvent(AdIdentifier adIdentifier, HeliumAdError error) {
        this.adIdentifier = adIdentifier;
        this.error = error;
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.domain.AdIdentifier;

public class HeliumAdImpressionRecordedEvent {
    public final AdIdentifier adIdentifier;

    public HeliumAdImpressionRecordedEvent(AdIdentifier adIdentifier) {
        this.adIdentifier = adIdentifier;
    }
}

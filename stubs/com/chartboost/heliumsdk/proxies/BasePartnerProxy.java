/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.proxies;

import com.chartboost.heliumsdk.domain.Bid;

import java.util.Collection;
import java.util.Collections;

/**
 * A partner network's adapter. No partner SDK is here: it takes no ad type and is never ready.
 */
public class BasePartnerProxy {
    public final Collection<Integer> validAdTypes = Collections.emptySet();

    public boolean readyToShow(Bid bid) {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public void show(Bid bid) {
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.proxies.BasePartnerProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * No partner networks are registered here.
 */
public class PartnerController {

    public interface ProxyListener {
        void onPartnerProxyShowedAd(AdIdentifier adIdentifier, HeliumAdError error);
    }

    public final Map<String, BasePartnerProxy> partnerProxies = new ConcurrentHashMap<>();

    /**
     * Reports a show the way a partner proxy does: a HeliumAdShownEvent on the event bus.
     */
    public final ProxyListener proxyListener = (adIdentifier, error) -> EventBus.getDefault().post(new HeliumAdShownEvent(adIdentifier, error));

    /**
     * No partner has to start first, so the bid request runs at once.
     */
    public void loadAd(AdIdentifier adIdentifier, Runnable onPartnersReady) {
        onPartnersReady.run();
    }

    public String getVersionOfAdapter(String partnerId) {
        return null;
    }
}

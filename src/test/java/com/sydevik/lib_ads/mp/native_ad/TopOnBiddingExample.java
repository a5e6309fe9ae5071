package com.sydevik.lib_ads.mp.native_ad;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Example: TopOn's side of the RX custom native network. The TopOn dashboard names the adapter
 * class and gives it server extras, the RX app id ("appid") and unit ("unit"); the SDK makes the
 * adapter by that name and asks it for a client-side bid, the app's request saying that it will
 * show the ad ("showFlag"). The winning ad is wrapped in TopOn's NativeAd, which the app shows in
 * its container and which reports the impression and click to the app's ATNativeEventExListener.
 */
public class TopOnBiddingExample {
    public static final String ADAPTER_CLASS = "com.sydevik.lib_ads.mp.native_ad.MPNativeAdAdapter";

    public ATBiddingResult result;
    public NativeAd nativeAd;

    public void bid(Context context, String placementId, String rxAppId, String rxUnitId) throws ReflectiveOperationException {
        CustomNativeAdapter adapter = (CustomNativeAdapter) Class.forName(ADAPTER_CLASS).getDeclaredConstructor().newInstance();
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appid", rxAppId);
        serverExtras.put("unit", rxUnitId);
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("showFlag", true);
        adapter.startBiddingRequest(context, serverExtras, localExtras, (biddingResult, baseAd) -> {
            result = biddingResult;
            if (baseAd != null) {
                nativeAd = new NativeAd(placementId, (CustomNativeAd) baseAd);
            }
        });
    }

    /** What the app does with a filled TopOn native ad. */
    public void show(ViewGroup container, ATNativeEventExListener listener) {
        ATNativeAdView adView = new ATNativeAdView(container.getContext());
        container.addView(adView);
        nativeAd.setNativeEventListener(listener);
        nativeAd.renderAdContainer(adView, null);
        nativeAd.prepare(adView, new ATNativePrepareInfo());
    }
}

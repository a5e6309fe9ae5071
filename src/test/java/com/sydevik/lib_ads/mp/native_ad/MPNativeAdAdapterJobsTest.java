package com.sydevik.lib_ads.mp.native_ad;

import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.alrebex.RXFormatsTestSupport;
import com.alrebex.RXHostsTestSupport;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.standin.RXAdServerStandIn;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TopOn custom native adapter's job, driven by {@link TopOnBiddingExample} against the
 * stand-in ad server, and the bids it refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPNativeAdAdapterJobsTest {

    private RXAdServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) RXFormatsTestSupport.stop(server);
    }

    @Test
    public void theBidWinsWithAnRXNativeAdWhoseImpressionAndClickReachTopOnAndTheRXServer() throws Exception {
        server = RXHostsTestSupport.start();
        RXFormatsTestSupport.addMarketApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TopOnBiddingExample topOn = new TopOnBiddingExample();

        topOn.bid(activity, "b-native-1", "app-1", "201");
        waitFor(() -> topOn.result != null);
        assertTrue(topOn.result.isSuccess);
        assertEquals(ATAdConst.CURRENCY.RMB, topOn.result.currency);
        assertTrue(topOn.result.token.startsWith("201"));
        assertEquals(1, server.received("/ad/v1").size());

        topOn.show(container, recorder());
        View ad = container.getChildAt(0);
        assertTrue(ad instanceof RXNativeAd);
        RXFormatsTestSupport.layOut(activity);
        waitFor(() -> events.contains("impressed b-native-1") && !server.received("/media/imp-native-1").isEmpty());

        ad.performClick();
        assertTrue(events.contains("clicked b-native-1"));
        waitFor(() -> !server.received("/media/notice-native-1").isEmpty());
    }

    @Test
    public void aPreloadOrARequestWithoutAnAppIdIsAnsweredWithAFailedBid() {
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("unit", "201");
        Map<String, Object> show = new HashMap<>();
        show.put("showFlag", true);

        assertEquals("is preload", bid(serverExtras, new HashMap<>()).errorMsg);
        assertEquals("appid is empty", bid(serverExtras, show).errorMsg);
    }

    private ATBiddingResult bid(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        List<ATBiddingResult> results = new ArrayList<>();
        List<BaseAd> ads = new ArrayList<>();
        assertTrue(new MPNativeAdAdapter().startBiddingRequest(Robolectric.buildActivity(Activity.class).get(), serverExtras,
                localExtras, (result, ad) -> {
                    results.add(result);
                    ads.add(ad);
                }));
        assertFalse(results.get(0).isSuccess);
        assertNull(ads.get(0));
        return results.get(0);
    }

    private ATNativeEventExListener recorder() {
        return new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
                events.add("impressed " + info.getNetworkPlacementId());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo info) {
                events.add("clicked " + info.getNetworkPlacementId());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo info, boolean success) {
            }
        };
    }
}

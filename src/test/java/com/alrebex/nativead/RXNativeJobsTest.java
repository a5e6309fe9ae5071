package com.alrebex.nativead;

import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrebex.RXError;
import com.alrebex.RXFormatsTestSupport;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.out.nativead.RXNativeEventListener;
import com.alrebex.standin.RXAdServerStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Native jobs against the stand-in ad server: load and render (both templates), impression and
 * click tracking, and the "more" popup's close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXNativeJobsTest {

    private RXAdServerStandIn server;
    private final List<String> events = new ArrayList<>();
    private final FrameLayout[] container = new FrameLayout[1];

    @After
    public void tearDown() {
        if (server != null) RXFormatsTestSupport.stop(server);
    }

    @Test
    public void aNativeAdRendersTracksItsImpressionAndClick() throws Exception {
        server = RXFormatsTestSupport.start(null);
        RXFormatsTestSupport.addMarketApp();
        RXNativeAd ad = render(load("201"));

        assertEquals(1, container[0].getChildCount());
        assertNotNull(container[0].findViewById(R.id.roulax_iv_single));
        waitFor(() -> events.contains("show") && !server.received("/media/imp-native-1").isEmpty());

        container[0].getChildAt(0).performClick();
        assertTrue(events.contains("click"));
        Intent market = RXFormatsTestSupport.nextStarted();
        assertEquals(Uri.parse("market://details?id=com.example.standin.native"), market.getData());
        waitFor(() -> !server.received("/media/notice-native-1").isEmpty());
    }

    @Test
    public void theLargeTemplateShowsTheOfferTextAndItsMorePopupClosesTheAd() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(RXAdServerStandIn.DEFAULT_DATA)),
                StandardCharsets.UTF_8));
        data.getJSONObject("settings").getJSONObject("unit").put("unit_202", new JSONObject(
                "{\"uid\": 202, \"scbt\": 3, \"scbp\": 2, \"act\": 3600, \"scr\": -1, \"ss\": -1, \"st\": \"\","
                        + " \"tpl\": {\"id\": 10022, \"at\": 42, \"ori\": 1, \"fcta\": \"Open\"}}"));
        data.getJSONObject("offers").put("202", data.getJSONObject("offers").getJSONArray("201"));
        server = RXFormatsTestSupport.start(data.toString());
        render(load("202"));

        View view = container[0].getChildAt(0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.roulax_layer_native_normal).getVisibility());
        assertEquals("Stand-in Native", ((TextView) view.findViewById(R.id.roulax_tv_native_name)).getText().toString());
        assertEquals("Open", ((TextView) view.findViewById(R.id.roulax_btn_native_install)).getText().toString());

        view.findViewById(R.id.roulax_btn_native_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.roulax_btn_native_more_close).performClick();

        assertEquals(0, container[0].getChildCount());
        assertTrue(events.contains("close"));
        assertTrue(!popup.isShowing());
    }

    @Test
    public void anEmptyOrMalformedOfferListFailsTheLoad() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(RXAdServerStandIn.DEFAULT_DATA)),
                StandardCharsets.UTF_8));
        data.getJSONObject("offers").put("998", new JSONArray("[1]"));
        server = RXFormatsTestSupport.start(data.toString());

        for (String unitId : new String[]{"999", "998"}) {
            Object result = load(unitId);

            assertTrue(result instanceof List);
            assertEquals(RXError.ERROR_CODE_NOT_BID, ((RXError) ((List<?>) result).get(0)).getCode());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Object load(String unitId) {
        List<Object> result = new ArrayList<>();
        RXSDK.INSTANCE.createRXSdkAd().loadNative(RuntimeEnvironment.getApplication(), unitId, 1,
                new RXSdkAd.RXNativeAdListener() {
                    @Override
                    public void success(RXAdInfo adInfo, List<? extends RXNativeAd> nativeAds) {
                        result.add(nativeAds.get(0));
                    }

                    @Override
                    public void failure(RXAdInfo adInfo, List<RXError> errorList) {
                        result.add(errorList);
                    }
                });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    /** What a host does with a loaded native ad: listen, render, put the view on screen. */
    private RXNativeAd render(Object loaded) {
        RXNativeAd ad = (RXNativeAd) loaded;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container[0] = new FrameLayout(activity);
        activity.setContentView(container[0]);
        ad.setRXNativeListener(new RXNativeEventListener() {
            @Override
            public void onRenderSuccess(View view) {
                container[0].addView(view);
                RXFormatsTestSupport.layOut(activity);
            }

            @Override
            public void onRenderFail(RXAdInfo adInfo, RXError error) {
                events.add("renderFail");
            }

            @Override
            public void onAdShow(RXAdInfo adInfo) {
                events.add("show");
            }

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                events.add("click");
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                events.add("close");
            }
        });
        ad.render();
        return ad;
    }
}

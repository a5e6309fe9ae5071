package com.alrebex.click2;

import static com.alrebex.RXFormatsTestSupport.nextStarted;
import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alrebex.Const;
import com.alrebex.RXFormatsTestSupport;
import com.alrebex.adlibrary.web.webview.RBaseWebView;
import com.alrebex.cache.database.entity.OfferNative;
import com.alrebex.click.listener.OnJSInterfaceListener;
import com.alrebex.click2.bean.ClickableInfo;
import com.alrebex.click2.listener.OnClickJumpListener;
import com.alrebex.click2.listener.OnJSInterfaceListenerAdapter;
import com.alrebex.core.interactivead.activity.RXBrowserActivity;
import com.alrebex.core.interactivead.javascript.RInterActiveJavaScriptInterface;
import com.alrebex.standin.RXAdServerStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad clicks: each jump type reaches its target, and the interactive ad page with its JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXClickJobsTest {

    private RXAdServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = RXFormatsTestSupport.start(null);
        RXFormatsTestSupport.addMarketApp();
    }

    @After
    public void tearDown() {
        RXFormatsTestSupport.stop(server);
    }

    @Test
    public void eachJumpTypeReachesItsTarget() throws Exception {
        // 4 browser, 0 other (the browser's handler too)
        for (int type : new int[]{4, 0}) {
            click(offer(type, server.baseUrl() + "/page?a=1"), null);
            Intent browser = nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(server.baseUrl() + "/page?a=1&req_times=0", browser.getDataString());
        }
        // 2 Google Play: the click URL is requested first, then the store opens the package
        click(offer(2, server.baseUrl() + "/click/native-1"), null);
        assertEquals(Uri.parse("market://details?id=com.example.standin.pkg"), nextStarted().getData());
        assertEquals(1, server.received("/click/native-1").size());
        assertEquals(Const.WebKitConfig.userAgent, server.received("/click/native-1").get(0).userAgent);
        // an offer with a user agent of its own sends the click URL request with it
        OfferNative offer = offer(2, server.baseUrl() + "/click/native-1");
        click(new ClickableInfo() {
            @Override public android.content.Context getApplicationContext() { return offer.getApplicationContext(); }
            @Override public com.alrebex.bean.SuperAd getAdInfo() { return offer.getAdInfo(); }
            @Override public String getUa() { return "OfferAgent/1"; }
            @Override public String getOtherContent() { return ""; }
        }, null);
        nextStarted();
        assertEquals("OfferAgent/1", server.received("/click/native-1").get(1).userAgent);
        // 8 the interactive page
        click(offer(8, server.baseUrl() + "/game"), null);
        Intent page = nextStarted();
        assertEquals(RXBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/game&req_times=0", page.getStringExtra(RXBrowserActivity.EXTRA_URL));
        // 3 package download: the download module is not in the app, so the click falls back to
        // the default handler's click step (which starts again), without a jump
        events.clear();
        click(offer(3, server.baseUrl() + "/app.apk"), null);
        assertEquals("[start, start, clickSuccess]", events.toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoreLinkWithNoStoreOnThePhoneReportsAFailedJump() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new android.content.ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));

        click(offer(2, server.baseUrl() + "/click/native-1"), null);
        waitFor(() -> events.contains("jumpFailure"));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theInteractivePageLoadsItsUrlAndItsBridgeSelectsAnAdAndCloses() throws Exception {
        List<String> page = new ArrayList<>();
        click(offer(8, server.baseUrl() + "/game"), new OnJSInterfaceListenerAdapter() {
            @Override
            public void onAdSelected(String pageindexid, String packagename, String jumpurl, int jumptyp,
                                     String pDpUrl, String pOfferId, String pIconUrl) {
                page.add("selected:" + jumpurl);
            }

            @Override
            public void onAdClosed() {
                page.add("closed");
            }
        });
        Intent intent = nextStarted();
        org.robolectric.android.controller.ActivityController<RXBrowserActivity> screen =
                Robolectric.buildActivity(RXBrowserActivity.class, intent).setup();
        RXBrowserActivity activity = screen.get();

        RelativeLayout container = activity.findViewById(com.alrebex.R.id.roulax_webview_container);
        RBaseWebView pooled = (RBaseWebView) container.getChildAt(0);
        WebView webView = pooled.getWebView();
        assertEquals(intent.getStringExtra(RXBrowserActivity.EXTRA_URL), shadowOf(webView).getLastLoadedUrl());
        RInterActiveJavaScriptInterface bridge = (RInterActiveJavaScriptInterface)
                shadowOf(webView).getJavascriptInterface("_radsdk_inner_bridge_kit");
        assertNotNull(bridge);

        // the page picks an ad that opens in the browser
        bridge.onAdSelected("p1", "com.example.picked", server.baseUrl() + "/picked", 4, "", "picked-1", "");
        assertEquals("[selected:" + server.baseUrl() + "/picked]", page.toString());
        assertEquals(server.baseUrl() + "/picked", nextStarted().getDataString());

        // the page asks to close
        bridge.onH5GameClose("g1", 0);
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(page.contains("closed"));
        assertNull(pooled.getParent());
    }

    private OfferNative offer(int openType, String clickUrl) throws Exception {
        OfferNative offer = new OfferNative("n-" + openType);
        offer.fromJson(new JSONObject().put("id", "o-" + openType).put("click_url", clickUrl)
                .put("open_type", openType).put("package_name", "com.example.standin.pkg").put("interactive_type", 0));
        offer.setUnitId("201");
        return offer;
    }

    private void click(ClickableInfo info, OnJSInterfaceListener js) {
        new RXClick("201").performClick(info, new OnClickJumpListener() {
            @Override
            public void onStart(ClickableInfo clickable) {
                events.add("start");
            }

            @Override
            public void onClickJumpSuccess(ClickableInfo clickable, ClickableInfo.ClickResult result) {
                events.add("clickSuccess");
            }

            @Override
            public void onClickJumpFailure(ClickableInfo clickable, ClickableInfo.ClickResult result) {
                events.add("clickFailure");
            }

            @Override
            public void onJump2TargetSuccess(ClickableInfo clickable, ClickableInfo.ClickResult result) {
                events.add("jumpSuccess");
            }

            @Override
            public void onJump2TargetFailure(ClickableInfo clickable, ClickableInfo.ClickResult result) {
                events.add("jumpFailure");
            }
        }, js);
    }
}

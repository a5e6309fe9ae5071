package com.lannerix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import booster.app.core.util.AppSettings;

import com.booster.sdk.common.AttributionStore;
import com.lorvono.R;
import com.lorvono.widget.StatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/**
 * The in-app web page: it loads the URL it is given, shows the offline state on a load error and
 * reloads when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    private ActivityController<ActivityLauncher> controller;

    private ActivityLauncher open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.start(from, title, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(ActivityLauncher.class, intent).setup();
        return controller.get();
    }

    /** The page's network listener is process-wide: it goes with the page. */
    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void privacyPageLoadsItsUrlAndRecordsTheVisit() {
        ActivityLauncher page = open("Privacy policy", AppSettings.getPrivacyPolicyUrl());

        assertEquals(AppSettings.getPrivacyPolicyUrl(), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.statusView.getVisibility());
        assertTrue(AttributionStore.getBoolean("IS_CLICK_USER_PRIVACY", false));
    }

    @Test
    public void loadErrorShowsOfflineStateAndTheReturningNetworkReloads() {
        setConnected(false);
        String url = "http://127.0.0.1:9/page.html";
        ActivityLauncher page = open("Page", url);

        WebView webView = page.webView;
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrameRequest(url), new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals(View.VISIBLE, page.statusView.getVisibility());
        assertEquals(StatusView.Mode.NO_NETWORK, page.statusView.getMode());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        setConnected(true);
        page.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, page.statusView.getVisibility());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void missingUrlShowsTheNoDataState() {
        ActivityLauncher page = open("Page", null);

        assertEquals(View.VISIBLE, page.statusView.getVisibility());
        assertEquals(StatusView.Mode.NO_DATA, page.statusView.getMode());
    }
}

package com.alrebex.nativeicon;

import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.RXFormatsTestSupport;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.nativeicon.RXNativeIconAd;
import com.alrebex.out.nativeicon.RXNativeIconEventListener;
import com.alrebex.standin.RXAdServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native icon jobs against the stand-in ad server: load, impression, click, refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXNativeIconJobsTest {

    private RXAdServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) RXFormatsTestSupport.stop(server);
    }

    @Test
    public void aNativeIconLoadsTracksItsImpressionClicksAndRefreshes() throws Exception {
        server = RXFormatsTestSupport.start(null);
        RXFormatsTestSupport.addMarketApp();
        List<Object> result = new ArrayList<>();
        RXSDK.INSTANCE.createRXSdkAd().loadNativeIcon("301", new RXSdkAd.RXNativeIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXNativeIconAd nativeIconAd) {
                result.add(nativeIconAd);
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                result.add(error);
            }
        });
        waitFor(() -> !result.isEmpty());
        RXNativeIconAd icon = (RXNativeIconAd) result.get(0);
        icon.setRXNativeIconListener(recorder());

        assertEquals(server.baseUrl() + "/media/icon-1-image.png", icon.getIconResource());
        waitFor(() -> !server.received("/media/imp-icon-1").isEmpty());

        int offerRequests = server.received("/sdk/v1").size();
        icon.click();
        waitFor(() -> events.contains("showSuccess"));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.standin.icon"), market.getData());

        // after a click (and after each show period) the icon asks the server for a new offer
        for (int i = 0; i < 35 && !events.contains("refresh"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RXFormatsTestSupport.idle(5);
        }
        assertTrue(events.contains("refresh"));
        assertTrue(server.received("/sdk/v1").size() > offerRequests);
        icon.release();
    }

    private RXNativeIconEventListener recorder() {
        return new RXNativeIconEventListener() {
            @Override
            public void onAdShowSuccess(RXAdInfo adInfo) {
                events.add("showSuccess");
            }

            @Override
            public void onAdShowFailure(RXAdInfo adInfo, RXError adError) {
                events.add("showFailure");
            }

            @Override
            public void onClosed(RXAdInfo adInfo) {
                events.add("closed");
            }

            @Override
            public void onRefresh(RXAdInfo adInfo, String imgUrl) {
                events.add("refresh");
            }

            @Override
            public void onRewarded(RXAdInfo adInfo) {
                events.add("rewarded");
            }
        };
    }
}

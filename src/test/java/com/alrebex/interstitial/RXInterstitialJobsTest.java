package com.alrebex.interstitial;

import static com.alrebex.RXFormatsTestSupport.idle;
import static com.alrebex.RXFormatsTestSupport.nextStarted;
import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alrebex.RXError;
import com.alrebex.RXFormatsTestSupport;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.interstitial.RXInterstitialAd;
import com.alrebex.out.interstitial.RXInterstitialEventListener;
import com.alrebex.playercommon.business.RoulaxVideoDownloadService;
import com.alrebex.standin.RXAdServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial jobs against the stand-in ad server: load (image, and video downloaded first),
 * isReady, show, tap, close, and the failure paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXInterstitialJobsTest {

    private RXAdServerStandIn server;
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) RXFormatsTestSupport.stop(server);
    }

    @Test
    public void anImageInterstitialLoadsShowsAndReportsTapAndClose() throws Exception {
        server = RXFormatsTestSupport.start(null);
        RXFormatsTestSupport.addMarketApp();
        RXInterstitialAd ad = (RXInterstitialAd) load("101");
        assertTrue(ad.isReady());

        ActivityController<RXInterstitialActivity> screen = show(ad);
        RXInterstitialActivity activity = screen.get();
        waitFor(() -> events.contains("show"));
        assertEquals("Play", ((TextView) activity.findViewById(com.alrebex.interstitial.R.id.roulax_ad_cta)).getText().toString());
        assertFalse(ad.isReady());

        activity.findViewById(android.R.id.content).performClick();
        assertTrue(events.contains("click"));
        Intent market = nextStarted();
        assertEquals(Uri.parse("market://details?id=com.example.standin.game"), market.getData());
        waitFor(() -> !server.received("/media/notice-iv-image-1").isEmpty());

        View close = activity.findViewById(com.alrebex.interstitial.R.id.roulax_ad_close);
        assertEquals(View.GONE, close.getVisibility());
        idle(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(events.contains("close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoInterstitialIsDownloadedFirstThenPlaysToItsEndCard() throws Exception {
        server = RXFormatsTestSupport.start(null);
        List<Object> result = loadAsync("102");
        runDownloadService();
        waitFor(() -> !result.isEmpty());
        RXInterstitialAd ad = (RXInterstitialAd) result.get(0);
        assertEquals(1, server.received("/media/iv-video-1.mp4").size());
        assertTrue(ad.isReady());
        // the thread that started the download's timer has quit
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("RoulaxDownload")));

        RXInterstitialActivity activity = show(ad).get();
        assertNotNull(activity.findViewById(com.alrebex.playercommon.R.id.roulax_video_view));
        waitFor(() -> events.contains("show"));
        // the stand-in player plays every video for 5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        View endCardClose = activity.findViewById(com.alrebex.playercommon.R.id.roulax_video_end_card_close);
        assertNotNull(endCardClose);
        assertEquals("Install", ((TextView) activity.findViewById(com.alrebex.playercommon.R.id.roulax_rv_end_card_cta)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        endCardClose.performClick();
        assertTrue(events.contains("close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondLoadWithinTheCacheTimeUsesTheCachedOffer() throws Exception {
        server = RXFormatsTestSupport.start(null);
        load("101");
        int offerRequests = server.received("/sdk/v1").size();

        assertTrue(load("101") instanceof RXInterstitialAd);
        assertEquals(offerRequests, server.received("/sdk/v1").size());
    }

    @Test
    public void aFailedVideoDownloadFailsTheLoad() throws Exception {
        server = RXFormatsTestSupport.start(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(RXAdServerStandIn.DEFAULT_DATA))).replace("{server}/media/iv-video-1.mp4", "{server}/missing/video.mp4"));
        List<Object> result = loadAsync("102");
        runDownloadService();
        waitFor(() -> !result.isEmpty());

        assertEquals(RXError.ERROR_CODE_VIDEO_LOAD_TIMEOUT, ((RXError) result.get(0)).getCode());
    }

    @Test
    public void aServerErrorFailsTheLoad() throws Exception {
        server = RXFormatsTestSupport.start(null);
        server.stop();

        assertEquals(RXError.ERROR_CODE_SERVE_ERROR, ((RXError) load("101")).getCode());
    }

    @Test
    public void anEmptyOfferListFailsTheLoadAsNoBid() throws Exception {
        server = RXFormatsTestSupport.start(null);

        assertEquals(RXError.ERROR_CODE_NOT_BID, ((RXError) load("999")).getCode());
    }

    @Test
    public void showBeforeTheAdIsReadyReportsAShowFailure() throws Exception {
        server = RXFormatsTestSupport.start(null);
        RXInterstitialAd ad = (RXInterstitialAd) load("101");
        ad.setInterstitialEventListener(recorder());
        // the cached offer is gone, e.g. shown by another ad object of the unit
        com.alrebex.cache.database.repository.InterstitialRepository.INSTANCE.removeCache(
                com.alrebex.cache.database.repository.InterstitialRepository.INSTANCE.getInterstitialByUnitId("101"));

        assertFalse(ad.isReady());
        ad.show();

        assertEquals("fail:9016", events.get(0));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a screen started by an earlier show opens after the offer is gone: it says so too, and closes
        RXInterstitialActivity screen = Robolectric.buildActivity(RXInterstitialActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), RXInterstitialActivity.class).putExtra("unit_id", "101")).setup().get();
        assertEquals("[fail:9016, fail:9016]", events.toString());
        assertTrue(screen.isFinishing());
    }

    private Object load(String unitId) {
        List<Object> result = loadAsync(unitId);
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    private List<Object> loadAsync(String unitId) {
        List<Object> result = new ArrayList<>();
        RXSDK.INSTANCE.createRXSdkAd().loadInterstitial(unitId, new RXSdkAd.RXInterstitialAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXInterstitialAd interAd) {
                result.add(interAd);
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                result.add(error);
            }
        });
        return result;
    }

    /** Android runs the service that DownloadService.startWithAction asked for. */
    private void runDownloadService() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RoulaxVideoDownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(RoulaxVideoDownloadService.class, start).create().startCommand(0, 1);
    }

    private ActivityController<RXInterstitialActivity> show(RXInterstitialAd ad) {
        ad.setInterstitialEventListener(recorder());
        ad.show();
        Intent intent = nextStarted();
        assertEquals(RXInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RXInterstitialActivity.class, intent).setup();
    }

    private RXInterstitialEventListener recorder() {
        return new RXInterstitialEventListener() {
            @Override
            public void onAdShow(RXAdInfo adInfo) {
                events.add("show");
            }

            @Override
            public void onAdShowFail(RXAdInfo adInfo, RXError error) {
                events.add("fail:" + error.getCode());
            }

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                events.add("click");
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                events.add("close");
            }
        };
    }
}

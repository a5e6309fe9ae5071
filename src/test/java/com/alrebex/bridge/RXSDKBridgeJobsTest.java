package com.alrebex.bridge;

import static com.alrebex.RXFormatsTestSupport.idle;
import static com.alrebex.RXFormatsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrebex.RXError;
import com.alrebex.RXFormatsTestSupport;
import com.alrebex.RXHostsTestSupport;
import com.alrebex.interstitial.RXInterstitialActivity;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.nativead.RXNativeAd;
import com.alrebex.standin.RXAdServerStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Unity bridge's jobs, driven by {@link UnityGameExample} against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RXSDKBridgeJobsTest {

    private RXAdServerStandIn server;
    private Activity game;
    private UnityGameExample example;

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
        if (server != null) RXFormatsTestSupport.stop(server);
    }

    /** The game's activity (its content: the Unity player's view) starts and initialises the SDK. */
    private void startGame() throws Exception {
        server = RXHostsTestSupport.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContentView(new FrameLayout(game));
        example = new UnityGameExample(game);
        example.start("app-1");
        waitFor(() -> example.heard.contains("Init.onSDKInitSuccess") || example.heard.toString().contains("Init.onSDKInitFailure"));
    }

    private boolean heard(String call) {
        return example.heard.stream().anyMatch(h -> h.startsWith(call));
    }

    @Test
    public void theGameInitialisesTheSdkFromTheServer() throws Exception {
        startGame();

        assertEquals("[Init.onSDKInitSuccess]", example.heard.toString());
        assertEquals(1, server.received("/ad/v1").size());
    }

    @Test
    public void anInitWithoutAServerReportsTheFailureToTheGame() throws Exception {
        server = RXHostsTestSupport.start();
        server.stop();
        example = new UnityGameExample(null);
        example.start("app-1");
        waitFor(() -> !example.heard.isEmpty());

        assertEquals("Init.onSDKInitFailure " + RXError.Companion.getBAD_INIT_RESPONSE().getMsg(), example.heard.get(0));
    }

    @Test
    public void anInterstitialLoadsAndShows() throws Exception {
        startGame();
        example.loadInterstitial("101");
        waitFor(() -> heard("Interstitial.success"));
        assertTrue(example.heard.get(1).startsWith("Interstitial.success {\"unit_id\":\"101\""));

        example.showInterstitial("101");
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RXInterstitialActivity.class.getName(), show.getComponent().getClassName());
        Robolectric.buildActivity(RXInterstitialActivity.class, show).setup();
        waitFor(() -> heard("Interstitial.onAdShow"));
        assertFalse(RXSDKBridge.isInterstitialReady("101"));
    }

    @Test
    public void aNativeAdShowsOverTheGameUntilTheGameDestroysIt() throws Exception {
        startGame();
        example.showNative("201");
        waitFor(() -> heard("Native.onRenderSuccess"));
        idle(10);

        FrameLayout container = RXSDKBridge.getNativeContainer();
        ViewGroup gameView = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(gameView, container.getParent());
        assertEquals(20f, container.getX(), 0f);
        assertEquals(300, container.getLayoutParams().width);
        assertTrue(container.getChildAt(0) instanceof RXNativeAd);
        RXFormatsTestSupport.layOut(game);
        waitFor(() -> heard("Native.onAdShow") && !server.received("/media/imp-native-1").isEmpty());

        example.closeNative();
        idle(0);
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNativeIconLoadsShowsAndClicksThrough() throws Exception {
        startGame();
        RXFormatsTestSupport.addMarketApp();
        example.loadNativeIcon("301");
        waitFor(() -> heard("NativeIcon.success"));

        assertEquals(server.baseUrl() + "/media/icon-1-image.png", example.showNativeIcon("301"));
        waitFor(() -> !server.received("/media/imp-icon-1").isEmpty());
        example.clickNativeIcon("301");
        waitFor(() -> heard("NativeIcon.onAdShowSuccess"));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.standin.icon"), market.getData());
    }

    @Test
    public void theFormatsWhoseModulesAreAbsentReportItAndTheBannerStopsTrying() throws Exception {
        startGame();
        example.tryAbsentFormats("401");

        String missing = " " + new RXAdInfo("401", 0.0).getAdInfoString() + " " + RXError.Companion.getAD_MISSING_AD_LIBRARY().getMsg();
        for (String format : new String[]{"Splash", "Banner", "RewardVideo", "FlowIcon"}) {
            assertTrue(format, example.heard.contains(format + ".failure" + missing));
        }
        // a refresh interval of 0 would retry at once, for ever
        for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // the game shows the splash anyway: the bridge's splash screen has no ad, says so and closes
        RXSDKBridge.showSplash("401");
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(RXSplashBridgeActivity.class, splash).setup().get();
        assertTrue(heard("Splash.onShowFailure"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSplashScreenWithoutAUnitIdCloses() {
        Activity screen = Robolectric.buildActivity(RXSplashBridgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RXSplashBridgeActivity.class)).setup().get();

        assertTrue(screen.isFinishing());
    }
}

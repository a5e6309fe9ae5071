package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.stub.PlaceholderAds;
import com.lannerix.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdCallback;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.RewardAdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.AdConfig;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.VALRERIO.AdProviderImpl;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdRequester;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.TopOnNativeAdapter;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdListener;
import app.ads.channel.provider.AdManagerProvider;
import app.ads.sdk.core.AdRegistry;

/**
 * The ads facade over the TopOn stand-in, the way the screens call it (config from
 * res/xml/remote_config_defaults.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        PlaceholderAds.reset();
        AdRegistry.setInitialized(false);
        AdManager.initSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splashShowsInItsContainerAndReportsLoadedThenFinished() {
        AdManager.showSplash(activity, container, callback());
        idle();
        assertEquals("[loaded]", events.toString());
        assertNotNull(container.findViewWithTag(PlaceholderAds.AD_TAG));

        close();
        assertEquals("[loaded, failed]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashClosedWhilePausedIsReportedOnResume() {
        AdManager.showSplash(activity, container, callback());
        idle();
        AdManager.pauseSplash(activity);
        close();
        assertEquals("[loaded]", events.toString());

        AdManager.resumeSplash(activity);
        assertEquals("[loaded, failed]", events.toString());
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsClickAndClose() {
        assertTrue(AdManager.showInterstitial(activity, loadListener(), displayListener()));
        idle();
        assertEquals("[loaded, showed]", events.toString());

        adView().performClick();
        close();
        assertEquals("[loaded, showed, clicked, closed]", events.toString());
        assertNull(adView());
    }

    @Test
    public void preloadedInterstitialVideoIsReadyAndShowsAtOnce() {
        assertFalse(AdManager.isVideoReady());
        AdManager.preloadInterVideo2(activity);
        idle();
        assertTrue(AdManager.isVideoReady());
        assertFalse(AdManager.isSdkReady());

        assertTrue(AdManager.showInterstitialVideo(activity, loadListener(), displayListener()));
        assertNotNull(adView());
        idle();
        close();
        assertEquals("[loaded, showed, closed]", events.toString());
    }

    @Test
    public void nativeAdShowsInItsContainerAndCloses() {
        assertTrue(AdManager.showNativeAd2(activity, container, AdManager.adWidth, AdManager.adHeight, displayListener()));
        idle();
        assertEquals("[showed]", events.toString());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(container.findViewWithTag(PlaceholderAds.AD_TAG));

        close();
        assertEquals("[showed, closed]", events.toString());
        assertNull(container.findViewWithTag(PlaceholderAds.AD_TAG));
    }

    @Test
    public void nativeShownWhileAPreloadIsQueuedShowsOnceAndLeavesThePreloadQueued() {
        AdManager.preloadNative2(activity, AdManager.adWidth, AdManager.adHeight);
        idle();
        AdManager.preloadNative2(activity, AdManager.adWidth, AdManager.adHeight);
        assertTrue(AdManager.showNativeAd2(activity, container, AdManager.adWidth, AdManager.adHeight, displayListener()));
        Queue<AdRequester> queue = ((TopOnNativeAdapter) AdRegistry.getNative().loader).adQueue;
        assertEquals(1, queue.size());
        assertFalse(queue.peek().showFlag);
        idle();
        assertEquals("[showed]", events.toString());
    }

    @Test
    public void bannerShowsInItsContainerAndReportsClick() {
        assertTrue(AdManager.showBanner(activity, container, 320, 50, displayListener()));
        idle();
        assertEquals("[showed]", events.toString());

        container.findViewWithTag(PlaceholderAds.AD_TAG).performClick();
        assertEquals("[showed, clicked]", events.toString());
    }

    @Test
    public void rewardVideoShowsAndReportsClose() {
        assertTrue(AdManager.showRewardVideo(activity, loadListener(), displayListener()));
        idle();
        assertEquals("[loaded, showed]", events.toString());

        close();
        assertEquals("[loaded, showed, closed]", events.toString());
    }

    @Test
    public void rewardReachesTheRequestsRewardListenerBeforeTheClose() {
        RewardAdLoader loader = (RewardAdLoader) AdRegistry.getReward().createLoader(activity);
        loader.rewardListener = ad -> events.add("reward " + ad.adUnitId);
        loader.setDisplayListener(displayListener()).load();
        idle();
        close();
        assertEquals("[showed, reward p_reward, closed]", events.toString());
    }

    @Test
    public void channelProviderReportsInteractionLoadShowAndClose() {
        AdManagerProvider provider = new AdManagerProvider();
        assertTrue(provider.showInteraction(activity, new AdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }
        }));
        idle();
        close();
        assertEquals("[loaded, show, close]", events.toString());
        assertFalse(provider.isReady("AD_TYPE_INTERACTION_VIDEO"));
    }

    @Test
    public void noFillEndsTheSplashAndShowsNothing() {
        PlaceholderAds.noFill = true;
        AdManager.showSplash(activity, container, callback());
        idle();
        assertEquals("[failed]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void beforeInitialisationNothingIsShownAndTheSplashFailsAtOnce() {
        AdRegistry.setInitialized(false);
        assertFalse(AdManager.showInterstitial(activity, loadListener(), displayListener()));
        assertFalse(AdManager.showRewardVideo(activity, loadListener(), displayListener()));
        assertFalse(AdManager.isVideoReady());
        AdManager.showSplash(activity, container, callback());
        assertEquals("[failed]", events.toString());
        idle();
        assertNull(adView());
    }

    @Test
    public void missingPlacementReportsALoadFailure() {
        AdConfig config = new AdConfig();
        config.addInterstitialPlacement("", null, true);
        AdRegistry.setProvider(new AdProviderImpl(activity, config, AdManager.sdkManager));

        assertTrue(AdManager.showInterstitial(activity, loadListener(), displayListener()));
        idle();
        assertEquals("[load failed]", events.toString());
        assertNull(adView());
    }

    private View adView() {
        return activity.getWindow().getDecorView().findViewWithTag(PlaceholderAds.AD_TAG);
    }

    private void close() {
        activity.getWindow().getDecorView().findViewWithTag(PlaceholderAds.CLOSE_TAG).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdCallback callback() {
        return new AdCallback() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }
        };
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdShown() {
                events.add("load failed");
            }
        };
    }

    private AdEventListener displayListener() {
        return new AdEventListener() {
            @Override
            public void onAdClosed(AdData adData) {
                events.add("closed");
            }

            @Override
            public void onAdClicked(AdData adData) {
                events.add("clicked");
            }

            @Override
            public void onAdShowed(AdData adData) {
                events.add("showed");
            }

            @Override
            public void onAdError() {
                events.add("error");
            }
        };
    }
}

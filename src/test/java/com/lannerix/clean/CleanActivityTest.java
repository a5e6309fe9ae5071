package com.lannerix.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieTask;
import com.anythink.core.stub.PlaceholderAds;
import com.booster.sdk.event.CacheCleanEvent;
import com.lorvono.result.WifiResultActivity;
import com.oicye.infiniteclean.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The function screen as its shortcuts, the home, the widgets and the notifications start it: the
 * animation plays, the interstitial shows over it, and closing the ad opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Lottie parses its file on the calling thread, so the animation is ready at once.
        LottieTask.EXECUTOR = Runnable::run;
        PlaceholderAds.reset();
    }

    @After
    public void tearDown() {
        // The store keeps the SharedPreferences it opened for the life of the process; each test
        // has a new application, so later tests must not see this one's.
        PreferenceStore.instances.clear();
    }

    public static class CleanEvents {
        public CacheCleanEvent received;

        @Subscribe
        public void onEvent(CacheCleanEvent event) {
            received = event;
        }
    }

    /** Each intent action plays its animation, shows the ad, then opens the result page. */
    @Test
    public void actionsPlayAnimationShowAdAndOpenResult() {
        Object[][] cases = {
                {"com.oicye.infiniteclean.main.clean", R.string.result_title_junk_clean, 23},
                {"com.oicye.infiniteclean.main.speedup", R.string.result_title_speedup, 20},
                {"com.oicye.infiniteclean.main.cool_down", R.string.result_title_cooling_down, 21},
                {"com.oicye.infiniteclean.main.wifi", R.string.result_title_speed_test, 24},
                {"com.oicye.infiniteclean.main.save_power", R.string.result_title_save_power, 22},
        };
        CleanEvents events = new CleanEvents();
        EventBus.getDefault().register(events);
        try {
            for (Object[] c : cases) {
                CleanActivity activity = start(new Intent((String) c[0]));
                // The main looper runs the animation's frames to its end.
                assertNotNull(c[0].toString(), activity.lottieAnimationView.getComposition());
                idle(2000);
                assertTrue(activity.animationFinished);
                // The interstitial lies over the screen, above the native ad in its container.
                ViewGroup content = activity.findViewById(android.R.id.content);
                View interstitial = content.getChildAt(content.getChildCount() - 1);
                assertEquals("no interstitial for " + c[0], PlaceholderAds.AD_TAG, interstitial.getTag());
                interstitial.findViewWithTag(PlaceholderAds.CLOSE_TAG).performClick();
                idle(100);

                Intent result = shadowOf(activity).getNextStartedActivity();
                assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
                assertEquals(app.getString((Integer) c[1]), result.getStringExtra("commontransition_title_text"));
                assertEquals(c[2], result.getIntExtra("function_int", -1));
                assertTrue(result.getStringExtra("cpuTemp").length() > 0);
                assertTrue(activity.isFinishing());
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The junk clean tells the home that a clean finished.
        assertNotNull(events.received);
    }

    /** Without an ad to show, the result page opens as soon as the animation ends. */
    @Test
    public void noAdOpensResultAtOnce() {
        PlaceholderAds.noFill = true;
        CleanActivity activity = start(CleanActivity.createIntent(app, 3, CleanActivity.ShowType.NOTIFICATION));
        idle(2000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("cpuTemp").endsWith("\u2103"));
    }

    /** Animations 6 and 7 have no result page: the screen just ends. */
    @Test
    public void animationWithoutResultPageFinishes() {
        PlaceholderAds.noFill = true;
        CleanActivity activity = start(CleanActivity.createIntent(app, 6, CleanActivity.ShowType.NORMAL));
        idle(2000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private CleanActivity start(Intent intent) {
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the main looper for millis of clock time, 50 ms a step, as frames and timers need. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}

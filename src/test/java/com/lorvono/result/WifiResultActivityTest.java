package com.lorvono.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PreferenceStore;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannerix.clean.CleanActivity;
import com.lorvono.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ui.ShareAppActivity;

/**
 * The result page shows what the function screen passed and offers another function on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiResultActivityTest {

    @After
    public void tearDown() {
        // The store keeps the SharedPreferences it opened for the life of the process; each test
        // has a new application, so later tests must not see this one's.
        PreferenceStore.instances.clear();
    }

    private WifiResultActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiResultActivity.class)
                .putExtra("commontransition_title_text", "Phone Boost")
                .putExtra("commontransition_context", "Memory freed")
                .putExtra("cpuTemp", "512MB")
                .putExtra("function_int", 20);
        WifiResultActivity activity = Robolectric.buildActivity(WifiResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The card's button opens a function other than the one just run. */
    @Test
    public void cardOpensNextFunction() {
        WifiResultActivity activity = start();
        assertEquals("Phone Boost", ((TextView) activity.findViewById(R.id.tv_result_title)).getText().toString());
        assertEquals("512MB", ((TextView) activity.findViewById(R.id.tv_result_figure)).getText().toString());
        assertEquals("Memory freed", ((TextView) activity.findViewById(R.id.tv_result_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csfl).getVisibility());

        activity.findViewById(R.id.btnOptimize).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        String target = next.getComponent().getClassName();
        assertTrue(target, target.equals(CleanActivity.class.getName()) || target.equals(ShareAppActivity.class.getName()));
        // Speed-up (function 20) is CleanActivity's animation 2: the card never offers it again.
        assertNotEquals(2, next.getIntExtra("extra.EXTRA_ANIM_ID", -1));
        assertTrue(activity.isFinishing());
    }

    /** Left alone, the card opens its function when its 5 s countdown ends. */
    @Test
    public void cardOpensNextFunctionAfterCountdown() {
        WifiResultActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
    }
}

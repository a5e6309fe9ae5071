package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE006;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.NotifyHelper;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.FunctionType;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.booster.sdk.common.AttributionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {

    @Test
    public void everyThirtySecondsATickIsSavedAndAFunctionReminderPosts() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh timer, wired as App wires it (the one App started belongs to an earlier test's looper).
        TimerManager.instance = null;
        TimerManager timer = TimerManager.getInstance();
        timer.addListener(info -> NotifyHelper.notifyByType(app, FunctionType.FUNC_CLEAN, null, null));
        timer.start2();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(null, AttributionStore.getTimerTickInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(3, AttributionStore.getTimerTickInfo().getTickCount());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("clean", 1003));
    }
}

package com.lannerix.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.VALRERIO.ActivityStackManager;

import android.app.Activity;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What App starts besides the clean SDK and the ads: the notification bar menu and the activity
 * tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appPostsTheMenuAndTracksItsActivities() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("notifi_menu", 1000));

        ActivityStackManager stack = ActivityStackManager.getInstance(app);
        stack.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(stack.hasStartedActivity());
        stack.finishActivity(Activity.class);
        assertTrue(activity.isFinishing());
    }
}

package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE006.NoticeSettings;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.booster.sdk.common.AttributionStore;
import com.lannerix.clean.CleanActivity;
import com.lannerix.clean.JunkCleanActivity;
import com.lannerix.notification.NotificationActivity;
import com.lannerix.notification.NotificationService;
import com.lorvono.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The menu and function notifications: when they post, and where a tap on them leads.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyHelperTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        NotifyHelper.refreshMenu();
    }

    /** Taps a view of the notification's layout and runs the service the tap starts. */
    private Intent tapAndRunService(Notification notification, int viewId) {
        View content = notification.bigContentView.apply(app, new FrameLayout(app));
        content.findViewById(viewId).performClick();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, NotificationService.class), serviceIntent.getComponent());
        Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuNotificationPostsAndItsItemsOpenTheirFunctions() {
        NotifyHelper.postMenuNotification(app);

        Notification menu = notifications.getNotification("notifi_menu", 1000);
        assertTrue((menu.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(new ComponentName(app, JunkCleanActivity.class),
                shadowOf(menu.contentIntent).getSavedIntent().getComponent());
        Intent opened = tapAndRunService(menu, R.id.cpu_item);
        assertEquals(new ComponentName(app, CleanActivity.class), opened.getComponent());
        assertEquals(3, opened.getIntExtra("extra.EXTRA_ANIM_ID", 0));
    }

    @Test
    public void menuSwitchOffPostsNoMenu() {
        NoticeSettings.setChecked(1000, false);
        NotifyHelper.postMenuNotification(app);
        assertNull(notifications.getNotification("notifi_menu", 1000));
    }

    @Test
    public void functionNotificationTapOpensTheFunctionAndRemovesIt() {
        assertTrue(NotifyHelper.notifyFunction(app, 1002));
        Notification boost = notifications.getNotification("boost", 1002);
        assertNotNull(boost);

        Intent opened = tapAndRunService(boost, R.id.notification_middle);
        assertEquals(new ComponentName(app, CleanActivity.class), opened.getComponent());
        assertEquals(2, opened.getIntExtra("extra.EXTRA_ANIM_ID", 0));
        assertNull(notifications.getNotification("boost", 1002));
    }

    @Test
    public void closeButtonDismissesThroughTheReceiver() {
        NotifyHelper.notifyFunction(app, 1006);
        Notification battery = notifications.getNotification("battery", 1006);

        battery.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification("battery", 1006));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fullScreenIntentShowsThePayloadAndMoreOpensTheFunction() {
        NotifyHelper.notifyFunction(app, 1003);
        Intent intent = shadowOf(notifications.getNotification("clean", 1003).fullScreenIntent).getSavedIntent();

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.notifi_clean_title),
                ((TextView) activity.findViewById(R.id.tv_notification_title)).getText().toString());
        activity.findViewById(R.id.btn_notification_more).performClick();
        assertEquals(13, shadowOf(app).getNextStartedService().getIntExtra("extra.EXTRA_FUNCTION_ID", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchAndCooldownDecideWhetherAFunctionNotifies() {
        assertTrue(NotifyHelper.notifyFunction(app, 1001));
        // CPU reminders wait two minutes between two notifications.
        assertFalse(NotifyHelper.notifyFunction(app, 1001));
        AttributionStore.putLong(NoticeSettings.notifyTimeKey(1001), System.currentTimeMillis() - 2 * 60 * 1000);
        assertTrue(NotifyHelper.notifyFunction(app, 1001));

        NoticeSettings.setChecked(1005, false);
        assertFalse(NotifyHelper.notifyFunction(app, 1005));
        NoticeSettings.setChecked(1005, true);
        NoticeSettings.setEnabled(1005, false);
        assertFalse(NotifyHelper.notifyFunction(app, 1005));
        assertNull(notifications.getNotification("network", 1005));
    }
}

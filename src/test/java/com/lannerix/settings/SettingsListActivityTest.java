package com.lannerix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.NotifyHelper;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE006.NoticeSettings;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import booster.app.core.util.AppSettings;

import com.lannerix.web.ActivityLauncher;
import com.lorvono.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The settings screen: its notification switches, which NotifyHelper obeys, and its page links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingsListActivityTest {

    private static View row(SettingsListActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.rv_settings);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView tvTitle = child.findViewById(R.id.tvTitle);
            if (tvTitle != null && title.contentEquals(tvTitle.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void switchesTurnNotificationsOffAndOn() {
        SettingsListActivity activity = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

        Switch boost = row(activity, activity.getString(R.string.settings_notify_boost)).findViewById(R.id.swt);
        assertTrue(boost.isChecked());
        boost.performClick();
        assertFalse(NoticeSettings.isChecked(1002));
        assertFalse(NotifyHelper.notifyFunction(activity, 1002));
        assertNull(notifications.getNotification("boost", 1002));

        Switch menu = row(activity, activity.getString(R.string.settings_notify_menu)).findViewById(R.id.swt);
        menu.performClick();
        assertNull(notifications.getNotification("notifi_menu", 1000));
        menu.performClick();
        assertNotNull(notifications.getNotification("notifi_menu", 1000));
    }

    @Test
    public void pageRowsOpenThePrivacyPolicyAndUserAgreement() {
        SettingsListActivity activity = Robolectric.buildActivity(SettingsListActivity.class).setup().get();

        row(activity, activity.getString(R.string.privacy_policy)).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLauncher.class.getName(), privacy.getComponent().getClassName());
        assertEquals(AppSettings.getPrivacyPolicyUrl(), privacy.getStringExtra("url"));
        row(activity, activity.getString(R.string.user_agreement)).performClick();
        assertEquals(AppSettings.getUserAgreementUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}

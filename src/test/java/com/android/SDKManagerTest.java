package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    @Test
    public void theAppHandsItselfToTheKeepAliveSdkAndItsSilentChannelIsLow() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, SDKManager.mApplication);

        SDKManager.StartSilenceForegroundService(app);
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("notification_chanel");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }
}

package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    @Test
    public void messagingEventReachesTheServiceWhichHandlesTheMessage() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(PushMessagingService.class.getName(), services.get(0).serviceInfo.name);

        Bundle data = new Bundle();
        data.putString("google.message_id", "m-1");
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertTrue(ShadowLog.getLogsForTag("FCM").stream().anyMatch(log -> log.msg.equals("message=m-1")));
    }
}

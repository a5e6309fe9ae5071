package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.WifiCheckTest;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.airbnb.lottie.LottieTask;
import com.anythink.core.stub.PlaceholderAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The network screen runs the Wi-Fi check. Its licence server (here on 127.0.0.1) refuses the key,
 * so the check ends in its error callback and the screen closes with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    @Test
    public void refusedCheckEndsWithMessage() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        LottieTask.EXECUTOR = Runnable::run;
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        final ShareAppActivity[] started = new ShareAppActivity[1];
        WifiCheckTest.withRefusingServer(new StringBuilder(), () -> {
            started[0] = Robolectric.buildActivity(ShareAppActivity.class, new Intent(app, ShareAppActivity.class))
                    .setup().get();
            assertNotNull(started[0].lottieAnimationView.getComposition());
            for (int i = 0; i < 400 && !started[0].isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        });
        ShareAppActivity activity = started[0];
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.wifi_check_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.flAdContainer.findViewWithTag(PlaceholderAds.AD_TAG));
    }
}

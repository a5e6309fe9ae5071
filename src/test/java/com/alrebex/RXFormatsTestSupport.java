package com.alrebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.alrebex.standin.RXAdServerStandIn;
import com.alrebex.track.cache.repository.EventRepository;
import com.alrebex.track.event.Event;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The RX SDK as the ad-format tests need it: the stand-in ad server (its own data file, or the
 * default one), the SDK pointed at it and initialised, and waits on the main looper.
 */
public final class RXFormatsTestSupport {

    /** The setting the tests run with (pom.xml), put back after each test. */
    private static final String SERVER_SETTING = System.getProperty(Const.Config.SERVER_PROPERTY);

    private RXFormatsTestSupport() {
    }

    /**
     * @param data the stand-in's data file text, or null for the default file
     */
    public static RXAdServerStandIn start(String data) throws Exception {
        if (data != null) {
            File file = File.createTempFile("rx-ad-server", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
            System.setProperty(RXAdServerStandIn.DATA_PROPERTY, file.getPath());
        }
        RXAdServerStandIn server = RXHostsTestSupport.start();
        System.clearProperty(RXAdServerStandIn.DATA_PROPERTY);
        init("app-1");
        return server;
    }

    /** RXSDK.init as a host calls it: what its listener heard ("success" or the RXError). */
    public static List<Object> init(String appId) {
        List<Object> results = new ArrayList<>();
        RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitSuccess() {
                results.add("success");
            }

            @Override
            public void onSDKInitFailure(RXError error) {
                results.add(error);
            }
        });
        waitFor(() -> !results.isEmpty());
        return results;
    }

    public static void stop(RXAdServerStandIn server) {
        // the SDK's event store outlives the test in this JVM (a new test gets a new app data folder,
        // the store's singleton keeps the old one): let the uploads finish, then drop what is left
        for (int i = 0; i < 100 && !EventRepository.INSTANCE.getAllEvents().isEmpty(); i++) {
            idle(10);
        }
        for (Event event : EventRepository.INSTANCE.getAllEvents()) {
            EventRepository.INSTANCE.deleteEvent(event);
        }
        server.stop();
        if (SERVER_SETTING == null) {
            System.clearProperty(Const.Config.SERVER_PROPERTY);
        } else {
            System.setProperty(Const.Config.SERVER_PROPERTY, SERVER_SETTING);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the phone's window does next: a layout pass, and the window shown. */
    public static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.dispatchWindowVisibilityChanged(View.VISIBLE);
    }

    /** The next activity the code starts (waiting for it). */
    public static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** An app store that takes market:// links, as on a phone with Google Play. */
    public static void addMarketApp() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
    }
}

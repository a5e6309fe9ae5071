package com.lannerix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lannerix.clean.JunkCleanActivity;

import com.anythink.core.stub.PlaceholderAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.VALRERIO.ActivityStackManager;

/**
 * Back from the background, the app shows the splash ad, which closes when the ad ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fillAds() {
        PlaceholderAds.reset();
    }

    @Test
    public void returnToForegroundShowsSplashAd() {
        // The home's storage request is answered at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityStackManager.getInstance(app).reset();
        ActivityController<JunkCleanActivity> home = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        home.pause().stop();
        home.restart().resume();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splashAd.adContainer.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splashAd.isFinishing());
    }

    /** Back to the home while its storage permission request is out: no splash ad. */
    @Test
    public void noSplashAdWhilePermissionRequestIsOut() {
        ActivityStackManager.getInstance(app).reset();
        ActivityController<JunkCleanActivity> home = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        home.pause().stop();
        home.restart().resume();

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

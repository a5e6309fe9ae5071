package com.lannerix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
}

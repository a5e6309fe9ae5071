package com.lannerix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.booster.sdk.common.AttributionStore;
import com.lannerix.app.App;
import com.lannerix.clean.JunkCleanActivity;
import com.lannerix.web.ActivityLauncher;

import booster.app.core.util.AppSettings;

import com.anythink.core.stub.PlaceholderAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launch: consent on the first run, the splash ad, the home; a returning user skips consent.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fillAds() {
        PlaceholderAds.reset();
    }

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private Intent nextStarted(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsConsent() {
        SplashActivity splash = launch();

        assertEquals(View.VISIBLE, splash.llBottomFunction.getVisibility());
        assertEquals(View.VISIBLE, splash.tv_app_name.getVisibility());
        assertTrue(splash.chkPrivacy.isChecked());
        assertNull(nextStarted(1000));
    }

    @Test
    public void startUncheckedShakesAndStays() {
        SplashActivity splash = launch();
        splash.chkPrivacy.setChecked(false);

        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());

        splash.btnStart.performClick();

        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        assertNull(nextStarted(25000));
        assertFalse(AttributionStore.isPrivacyAccepted());
        assertEquals(View.VISIBLE, splash.llBottomFunction.getVisibility());
    }

    @Test
    public void privacyLabelOpensPrivacyPage() {
        SplashActivity splash = launch();

        splash.tvButtonPrivacy.performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityLauncher.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppSettings.getPrivacyPolicyUrl(), intent.getStringExtra("url"));
    }

    @Test
    public void startCheckedStartsCleanSdkShowsSplashAdAndReachesHome() {
        SplashActivity splash = launch();

        splash.btnStart.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(AttributionStore.isPrivacyAccepted());
        assertEquals(View.GONE, splash.llBottomFunction.getVisibility());
        assertTrue(splash.flSplashAdContainer.getChildCount() > 0);
        Intent home = nextStarted(21000);
        assertEquals(JunkCleanActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLaunchStartsCleanSdkAndSkipsConsent() {
        AttributionStore.setPrivacyAccepted(true);
        ((App) app).onCreate();

        SplashActivity splash = launch();

        assertEquals(View.GONE, splash.llBottomFunction.getVisibility());
        Intent home = nextStarted(21000);
        assertEquals(JunkCleanActivity.class.getName(), home.getComponent().getClassName());
    }
}

package com.lannerix.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.stub.PlaceholderAds;
import com.booster.sdk.common.AttributionStore;
import com.booster.sdk.event.CacheCleanEvent;
import com.booster.sdk.permission.PermissionState;
import com.lannerix.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import limiter.core.RequestLimiter;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.CleanSdkJobsTest;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.FunctionConfig;

/**
 * The home: score ring, main button and function grid from function_config.txt, the screens they
 * open, the drawer, the widget picker and the score after a finished clean.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private JunkCleanActivity launch() {
        JunkCleanActivity home = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private String nextStartedClass() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    private void clickGridItem(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void showsScoreRingAndFunctionGridFromConfig() {
        JunkCleanActivity home = launch();

        int score = Integer.parseInt(home.tvProgress.getText().toString());
        assertTrue(score >= 5 && score <= 50);
        assertEquals(score, AttributionStore.getLastScore());
        assertEquals(score, home.cleanProgress.progress);
        assertEquals(7, home.functionType);
        assertEquals(View.VISIBLE, home.cl_btn_layout.getVisibility());
        assertEquals(home.getString(R.string.str_file_manager), home.tvBigCleanButton.getText().toString());
        assertEquals(4, home.functionAdapter.getItemCount());
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ids.add(home.functionAdapter.getItem(i).first);
        }
        assertEquals(FunctionConfig.INSTANCE.getFunctionIds().subList(1, 5), ids);
    }

    @Test
    public void functionButtonsOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JunkCleanActivity home = launch();
        clearStarted();

        int[] animIds = {2, 3};
        for (int i = 0; i < 2; i++) {
            clickGridItem(home.rvFunction, i);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(CleanActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(animIds[i], intent.getIntExtra("extra.EXTRA_ANIM_ID", 0));
        }
        clickGridItem(home.rvFunction, 2);
        assertEquals("ui.ShareAppActivity", nextStartedClass());
        clickGridItem(home.rvFunction, 3);
        Intent battery = shadowOf(app).getNextStartedActivity();
        assertEquals(5, battery.getIntExtra("extra.EXTRA_ANIM_ID", 0));

        home.ivBigCleanButton.performClick();
        assertEquals("com.lorvono.junk.JunkCleanActivity", nextStartedClass());
        home.btnOneKeyClean.performClick();
        Intent junk = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorvono.junk.JunkCleanActivity", junk.getComponent().getClassName());
        assertEquals(0, junk.getIntExtra("JunkType", -1));
    }

    @Test
    public void junkButtonAsksForStorageAgainWithinTwoHoursAndOpensJunkScreenWhenGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        JunkCleanActivity home = launch();
        clearStarted();
        RequestLimiter.markRequested("Request_permission_clean");
        PermissionState.permissionHandled = false;

        home.ivBigCleanButton.performClick();

        assertTrue(PermissionState.permissionHandled);
        assertEquals("com.lorvono.junk.JunkCleanActivity", nextStartedClass());
    }

    @Test
    public void networkScreenOpensAfterLocationPermissionIsDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JunkCleanActivity home = launch();
        clearStarted();

        clickGridItem(home.rvFunction, 2);

        assertEquals(138, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.PERMISSION_DENIED, home.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("ui.ShareAppActivity", nextStartedClass());
    }

    @Test
    public void drawerEntriesOpenWhatTheyName() {
        JunkCleanActivity home = launch();
        clearStarted();
        home.ivLeft.performClick();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        DrawerMenuPopupView drawer = (DrawerMenuPopupView) decor.getChildAt(decor.getChildCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        String[] expected = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
                Settings.ACTION_APP_NOTIFICATION_SETTINGS, "com.lannerix.settings.SettingsListActivity"};
        for (int i = 0; i < 4; i++) {
            clickGridItem(drawer.recyclerView, i);
            assertEquals(expected[i], nextStartedClass());
        }
    }

    @Test
    public void rightIconOpensWidgetPicker() {
        JunkCleanActivity home = launch();
        clearStarted();

        home.ivRight.performClick();

        assertEquals("com.lorvono.widget2.WidgetPickerActivity", nextStartedClass());
    }

    /** Back from a finished function, the home still shows the junk size its scan found. */
    @Test
    public void finishedFunctionKeepsJunkSize() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        CleanSdkJobsTest.start(app, 1000);
        ActivityController<JunkCleanActivity> home = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        CleanActivityTest.idle(1500);
        assertEquals(View.VISIBLE, home.get().tvJunkSize.getVisibility());

        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, new Intent("com.oicye.infiniteclean.main.clean")).setup().get();
        CleanActivityTest.idle(2000);
        ViewGroup content = clean.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewWithTag(PlaceholderAds.CLOSE_TAG).performClick();
        home.pause().resume();

        assertEquals(View.VISIBLE, home.get().tvJunkSize.getVisibility());
    }

    @Test
    public void finishedCleanUpdatesScore() {
        JunkCleanActivity home = launch();

        EventBus.getDefault().post(new CacheCleanEvent(System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();

        int score = Integer.parseInt(home.tvProgress.getText().toString());
        assertTrue(score >= 86 && score <= 96);
        assertEquals(score, AttributionStore.getLastScore());
        assertEquals(Math.min(95, score), home.cleanProgress.progress);
    }
}

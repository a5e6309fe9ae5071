package com.lorvono.widget2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.BatteryWidgetProvider;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.ProgressWidgetProvider;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.app.usage.StorageStatsManager;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.lannerix.clean.CleanActivity;
import com.lannerix.settings.SettingsListActivity;
import com.lorvono.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The three home-screen widgets, their refresh (service below Android 12, worker above) and the
 * widget picker.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static final long GB = 1024L * 1024L * 1024L;

    private Application app;
    private AppWidgetManager widgetManager;
    private ShadowAppWidgetManager shadowWidgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgetManager = AppWidgetManager.getInstance(app);
        shadowWidgets = shadowOf(widgetManager);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 64 GB of storage of which 16 GB are free: 75 % used.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 16 * GB, 64 * GB);
        File external = Environment.getExternalStorageDirectory().getCanonicalFile();
        int blocks = (int) (64 * GB / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(external.getPath() + "/", blocks, blocks / 4, blocks / 4);
    }

    @After
    public void tearDown() {
        ShadowStatFs.reset();
    }

    private Intent clickAndGetStartedActivity(View widget, int id) {
        widget.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpensCleanActivity(Intent intent, int animId) {
        assertEquals(new ComponentName(app, CleanActivity.class), intent.getComponent());
        assertEquals(animId, intent.getIntExtra("extra.EXTRA_ANIM_ID", 0));
        assertEquals(CleanActivity.ShowType.WIDGET, intent.getSerializableExtra("extra.EXTRA_SHOW_TYPE"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static int progress(View root, int id) {
        return ((ProgressBar) root.findViewById(id)).getProgress();
    }

    private List<WorkInfo> backupWork() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("BACKUP_WORKER_TAG").get();
    }

    /** Waits for the storage figures that the async helper hands to the main thread. */
    private void awaitText(int widgetId, int textId, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(text(shadowWidgets.getViewFor(widgetId), textId)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, text(shadowWidgets.getViewFor(widgetId), textId));
    }

    @Test
    public void batteryWidgetShowsTheChargeAndOpensPowerSaving() throws Exception {
        int id = shadowWidgets.createWidget(BatteryWidgetProvider.class, R.layout.widget_layout_04_1);
        View widget = shadowWidgets.getViewFor(id);

        assertEquals("15%", text(widget, R.id.batteryPercent));
        assertEquals(app.getString(R.string.battery_prompt_got_to_charge), text(widget, R.id.batteryStatus));
        assertEquals(15, progress(widget, R.id.progressBar));
        assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.rootFrameLayout), 5);
        // From Android 12 the widget asks WorkManager for the delayed refresh instead of the service.
        assertEquals(WorkInfo.State.ENQUEUED, backupWork().get(0).getState());
    }

    @Test
    public void fullWidgetShowsMeasuredFiguresAndItsShortcutsOpenTheirFunctions() {
        int id = shadowWidgets.createWidget(FullWidgetProvider.class, R.layout.widget_layout_04_full);
        View widget = shadowWidgets.getViewFor(id);

        assertTrue(text(widget, R.id.tv_widget_time).matches("\\d\\d:\\d\\d"));
        assertEquals(75, progress(widget, R.id.progressBar));
        assertEquals(15, progress(widget, R.id.progressBar3));
        assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_speed), 2);
        assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_cool), 3);
        assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_clean), 10);
    }

    @Test
    public void everyFullWidgetsShortcutsStillOpenAfterTheWorkerAndAnotherPlacement() {
        int first = shadowWidgets.createWidget(FullWidgetProvider.class, R.layout.widget_layout_04_full);
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        new WidgetWorker(app, params).doWork();
        int second = shadowWidgets.createWidget(FullWidgetProvider.class, R.layout.widget_layout_04_full);

        for (int id : new int[] {first, second}) {
            View widget = shadowWidgets.getViewFor(id);
            assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_speed), 2);
            assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_cool), 3);
            assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.ll_widget_clean), 10);
        }
    }

    @Test
    public void storageWidgetGetsRealFiguresFromTheWorkerAndOpensJunkClean() throws Exception {
        int id = shadowWidgets.createWidget(ProgressWidgetProvider.class, R.layout.widget_layout_05_1);
        assertEquals(WorkInfo.State.ENQUEUED, backupWork().get(0).getState());

        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertTrue(new WidgetWorker(app, params).doWork() instanceof ListenableWorker.Result.Success);

        awaitText(id, R.id.memoryStatus, StorageUsage.formatUsage(app, 48 * GB, 64 * GB));
        View widget = shadowWidgets.getViewFor(id);
        assertEquals(75, progress(widget, R.id.progressBarStorage));
        assertOpensCleanActivity(clickAndGetStartedActivity(widget, R.id.rootRelativeLayout), 1);
    }

    @Test
    public void updateServiceRunsInTheForegroundAndRefreshesTheWidgets() throws Exception {
        int id = shadowWidgets.createWidget(BatteryWidgetProvider.class, R.layout.widget_layout_04_1);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);

        ServiceController<WidgetUpdateService> controller = Robolectric.buildService(WidgetUpdateService.class).create();
        try {
            assertNotNull(shadowOf(controller.get()).getLastForegroundNotification().getSmallIcon());
            awaitText(id, R.id.batteryPercent, "80%");
            assertEquals(app.getString(R.string.battery_prompt_normal), text(shadowWidgets.getViewFor(id), R.id.batteryStatus));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void pickerShowsThePreviewsAndRequestsPinning() {
        shadowWidgets.setRequestPinAppWidgetSupported(true);
        WidgetPickerActivity picker = Robolectric.buildActivity(WidgetPickerActivity.class).setup().get();

        assertEquals("15%", text(picker.llWidgetBattery, R.id.batteryPercent));
        assertTrue(text(picker.layoutWidgetFull, R.id.tv_widget_time).matches("\\d\\d:\\d\\d"));
        picker.btnAddWidgetStorage.performClick();
        assertEquals(1, widgetManager.getAppWidgetIds(new ComponentName(app, ProgressWidgetProvider.class)).length);
        assertEquals("已请求添加", toastText());

        // The course text's grey part opens the settings screen.
        SpannableString course = new SpannableString(picker.tvButtonCourse.getText());
        course.getSpans(0, course.length(), ClickableSpan.class)[0].onClick(picker.tvButtonCourse);
        assertEquals(SettingsListActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickerWithoutLauncherSupportPinsNothing() {
        shadowWidgets.setRequestPinAppWidgetSupported(false);
        WidgetPickerActivity picker = Robolectric.buildActivity(WidgetPickerActivity.class).setup().get();

        picker.btnAddWidgetBattery.performClick();
        assertEquals(0, widgetManager.getAppWidgetIds(new ComponentName(app, BatteryWidgetProvider.class)).length);
        assertEquals("权限未开", toastText());
    }
}

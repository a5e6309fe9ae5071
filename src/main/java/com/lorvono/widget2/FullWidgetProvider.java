/*
 * Provider for the full home-screen widget, which shows the time, a date, and bars for used
 * storage, battery level and used memory, with three tap areas that open CleanActivity in
 * different modes. onUpdate fills a fresh RemoteViews for each widget id, then keeps refreshing
 * going. From Android 12 it enqueues a WidgetWorker after 30 seconds; on Android 8 to 11 it starts
 * WidgetUpdateService in the foreground, and below that with a plain start.
 * WidgetUpdateService.refreshWidgets reuses the static PendingIntent and percentage helpers to
 * redraw the same layout.
 */
package com.lorvono.widget2;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.PendingIntents;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lannerix.app.App;
import com.lannerix.clean.CleanActivity;
import com.lorvono.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FullWidgetProvider extends AppWidgetProvider {

    /**
     * The request code matches the type passed to createIntent, so each shortcut gets its own
     * PendingIntent; FLAG_UPDATE_CURRENT keeps the one every placed widget holds.
     */
    public static PendingIntent getCleanPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                10,
                CleanActivity.createIntent(context,
                        10,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Request and type code 3, distinct from 10 and 2; set on the ll_widget_cool area.
     */
    public static PendingIntent getBoostPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                3,
                CleanActivity.createIntent(context,
                        3,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Code 2; set on the ll_widget_speed area.
     */
    public static PendingIntent getScanPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                2,
                CleanActivity.createIntent(context,
                        2,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Used share of storage in percent, measured now; 0 when the total can't be read.
     */
    public static int getStoragePercent(Context context) {
        long[] usage = StorageUsage.getStorageUsage(context);
        // Integer division truncates: 48 used of 128 gives 4800 / 128 = 37.
        return usage[1] > 0 ? (int) (usage[0] * 100L / usage[1]) : 0;
    }

    public static int getBatteryPercent(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Current charge as a whole percent, read again on each call.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getMemoryPercent(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used memory is total minus available: with 8000 MB total and 2000 MB available, 6000 *
        // 100 / 8000 = 75; a zero total yields 0 instead of dividing.
        return memoryInfo.totalMem > 0 ? (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100L / memoryInfo.totalMem) : 0;
    }

    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 entries are inspected; on newer Android versions the list covers just
        // this app's own services.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(30);
        if (runningServiceInfoList.size() <= 0) {
            return false;
        }
        boolean hasServiceRunning = false;
        for (int i = 0; i < runningServiceInfoList.size(); i++) {
            String mName = runningServiceInfoList.get(i).service.getClassName();
            // Substring match on the class name, so any service whose name contains serviceName
            // counts.
            if (mName.contains(serviceName)) {
                hasServiceRunning = true;
                break;
            }
        }
        return hasServiceRunning;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each id gets its own RemoteViews with every value read again, so time and percentages
        // can differ slightly between widgets in one batch.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int currentWidgetId = appWidgetIds[i];

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Two-digit hour and minute on a 24-hour clock: 9 hours and 5 minutes become 09:05.
            String timeString = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

            // The pattern comes from a string resource, but Locale.ENGLISH keeps month and day
            // names in English whatever the device language.
            String dateString = new SimpleDateFormat(App.getInstance().getString(R.string.data_format), Locale.ENGLISH).format(new Date());

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_04_full);
            views.setTextViewText(R.id.tv_widget_time, timeString);
            views.setTextViewText(R.id.tv_widget_date, dateString);

            views.setOnClickPendingIntent(R.id.ll_widget_speed, getScanPendingIntent(context));
            int percentStorage = getStoragePercent(context);

            // progressBar shows storage, progressBar3 battery and progressBar2 memory, each on a 0
            // to 100 scale.
            views.setProgressBar(R.id.progressBar, 100, percentStorage, false);

            views.setOnClickPendingIntent(R.id.ll_widget_cool, getBoostPendingIntent(context));
            int percentBattery = getBatteryPercent(context);
            views.setProgressBar(R.id.progressBar3, 100, percentBattery, false);
            views.setOnClickPendingIntent(R.id.ll_widget_clean, getCleanPendingIntent(context));
            int percentMemory = getMemoryPercent(context);
            views.setProgressBar(R.id.progressBar2, 100, percentMemory, false);

            // Replaces whatever this widget showed before.
            appWidgetManager.updateAppWidget(currentWidgetId, views);
        }

        // Passes the simple class name, so detection relies on the substring match in
        // isServiceRunning.
        if (!isServiceRunning(context, WidgetUpdateService.class.getSimpleName())) {
            // Built before the version check but used only by the two service branches.
            Intent intent = new Intent(context, WidgetUpdateService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 no service is started here; a one-time worker tagged
                // BACKUP_WORKER_TAG runs a single refresh after 30 seconds.
                OneTimeWorkRequest request = new OneTimeWorkRequest.
                        Builder(WidgetWorker.class)
                        .setInitialDelay(30L, TimeUnit.SECONDS)
                        .addTag("BACKUP_WORKER_TAG")
                        .build();
                WorkManager.getInstance(context).enqueue(request);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A foreground start obliges the service to call startForeground soon after, which
                // WidgetUpdateService.onCreate does on Android 8 and above.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
}

/*
 * Service that keeps three widget kinds current: every 30 seconds a Timer thread calls
 * refreshWidgets, which redraws the full, storage and battery widgets for all their placed ids.
 * refreshWidgets is static and takes any Context, so WidgetWorker runs the same refresh without
 * the service. The storage widget is drawn in a callback after an asynchronous storage read, which
 * first caches the sizes in CacheSettings, where WidgetPickerActivity also reads them. On Android
 * 8 and above onCreate also moves the service to the foreground under a low-importance channel, as
 * a start through startForegroundService requires.
 */
package com.lorvono.widget2;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.ProgressWidgetProvider;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008.BatteryWidgetProvider;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007.MainThread;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Consumer;

import com.lannerix.app.App;
import com.lorvono.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetUpdateService extends Service {

    public WidgetUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; no client can bind to it.
        return null;
    }

    public final long[] getStorageStats() {
        return StorageUsage.getStorageUsage(getApplicationContext());
    }

    /**
     * Created in onCreate and cancelled in onDestroy; every periodic refresh runs on its thread.
     */
    public Timer timer;

    /**
     * Runs on the Timer thread (or in WidgetWorker); builds fresh RemoteViews each time so no state
     * carries over between refreshes.
     */
    public static void refreshWidgets(Context base) {
        // The async callback below captures only this application context, so it holds no service
        // or worker that may have ended.
        Context context = base.getApplicationContext();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

        String dateString = new SimpleDateFormat(App.getInstance().getString(R.string.data_format), Locale.ENGLISH).format(new Date());

        // Same layout, ids and helpers as FullWidgetProvider.onUpdate, so both paths draw the same
        // full widget.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_04_full);
        views.setTextViewText(R.id.tv_widget_time, timeString);
        views.setTextViewText(R.id.tv_widget_date, dateString);

        views.setOnClickPendingIntent(R.id.ll_widget_speed, FullWidgetProvider.getScanPendingIntent(context));
        int percentStorage = FullWidgetProvider.getStoragePercent(context);
        views.setProgressBar(R.id.progressBar, 100, percentStorage, false);

        views.setOnClickPendingIntent(R.id.ll_widget_cool, FullWidgetProvider.getBoostPendingIntent(context));
        int percentBattery = FullWidgetProvider.getBatteryPercent(context);
        views.setProgressBar(R.id.progressBar3, 100, percentBattery, false);

        views.setOnClickPendingIntent(R.id.ll_widget_clean, FullWidgetProvider.getCleanPendingIntent(context));
        int percentMemory = FullWidgetProvider.getMemoryPercent(context);
        views.setProgressBar(R.id.progressBar2, 100, percentMemory, false);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Every instance of that provider gets the same views.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, FullWidgetProvider.class)), views);

        // 存储用量在后台读取, 结果回来后刷新存储小部件
        MainThread.getSharedInstance().runAsync(() -> StorageUsage.getStorageUsage(context)).then(new Consumer<long[]>() {
            @Override
            public void accept(long[] result) {
                // result[0] is stored as the used size and result[1] as the total; they are saved
                // first and read back just below.
                CacheSettings.saveUseStorageSize(result[0]);
                CacheSettings.saveTotalStorageSize(result[1]);

                // Built inside the callback, so the storage widget changes only after the read
                // completes, possibly after the battery widget below.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_05_1);
                views.setOnClickPendingIntent(R.id.rootRelativeLayout, ProgressWidgetProvider.getLaunchPendingIntent(context));

                String subtitle = StorageUsage.formatUsage(context.getApplicationContext(),
                        CacheSettings.getUseStorageSize(),
                        CacheSettings.getTotalStorageSize());
                // Long product, float division, truncation: 45 used of 60 total gives 4500 / 60 =
                // 75.
                int value = (int) (((float) (CacheSettings.getUseStorageSize() * 100L)) / CacheSettings.getTotalStorageSize());

                views.setTextViewText(R.id.memoryStatus, subtitle);
                views.setProgressBar(R.id.progressBarStorage, 100, value, false);

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, ProgressWidgetProvider.class)), views);
            }
        });


        //battery
        RemoteViews batteryViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_04_1);
        // A tap anywhere on the battery widget's root opens the target from
        // BatteryWidgetProvider.getLaunchPendingIntent.
        batteryViews.setOnClickPendingIntent(R.id.rootFrameLayout, BatteryWidgetProvider.getLaunchPendingIntent(context));

        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int percentBatteryNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        String statusBattery;
        // A reading of 20 picks the charge prompt and 21 the normal one.
        if (percentBatteryNow <= 20) {
            statusBattery = context.getString(R.string.battery_prompt_got_to_charge);
        } else {
            statusBattery = context.getString(R.string.battery_prompt_normal);
        }
        batteryViews.setProgressBar(R.id.progressBar, 100, percentBatteryNow, false);
        batteryViews.setTextViewText(R.id.batteryPercent, String.valueOf(percentBatteryNow) + "%");
        batteryViews.setTextViewText(R.id.batteryStatus, statusBattery);
        AppWidgetManager appWidgetManagerBattery = AppWidgetManager.getInstance(context);
        // Runs without waiting for the storage callback, so the battery widget can be updated
        // before the storage widget.
        appWidgetManagerBattery.updateAppWidget(appWidgetManagerBattery.getAppWidgetIds(new ComponentName(context, BatteryWidgetProvider.class)), batteryViews);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Delay 0 runs a first refresh at once; schedule is fixed-delay, so each later run is
        // timed from when the previous one actually started and shifts if that one was late.
        timer = new Timer();
        // 定时器，每隔30秒刷新一次桌面Widget
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh(WidgetUpdateService.this);
            }
        }, 0, 30000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = getApplicationContext();
            // The channel is created in every onCreate; recreating an existing id leaves its
            // settings as they are.
            String CHANNEL_ONE_ID = "notification_id";
            String CHANNEL_ONE_NAME = "notification_name";

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
            // Only a small icon is set; the notification carries no title or text.
            notification.setSmallIcon(R.mipmap.ic_statusbar);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, importance);
            manager.createNotificationChannel(mChannel);
            // Must happen soon after startForegroundService, which FullWidgetProvider uses on
            // Android 8 to 11.
            startForeground(1, notification.build());
        }
    }

    public static void refresh(WidgetUpdateService service) {
        // Passes the service as the Context; refreshWidgets switches to the application context.
        refreshWidgets(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further runs and lets the Timer thread end; a run already in progress still
        // finishes.
        timer.cancel();
        // true also removes the foreground notification.
        stopForeground(true);
    }
}

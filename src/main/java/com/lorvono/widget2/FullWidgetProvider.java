package com.lorvono.widget2;

import CHAOSUJIASUORTE002.CHAOSUJIASUORTE033.n;
import CHAOSUJIASUORTE002.CHAOSUJIASUORTE033.u;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.PendingIntents;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lannerix.app.App;
import com.lannerix.clean.CleanActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Home screen widget showing time, date and three progress bars, each with a shortcut into
 * CleanActivity.
 */
public class FullWidgetProvider extends AppWidgetProvider {

    /**
     * The request code matches the type passed to createIntent, so each shortcut gets its own
     * PendingIntent; FLAG_CANCEL_CURRENT replaces any earlier one with the same code.
     */
    public static PendingIntent getCleanPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                10,
                CleanActivity.createIntent(context,
                        10,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static PendingIntent getBoostPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                3,
                CleanActivity.createIntent(context,
                        3,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static PendingIntent getScanPendingIntent(Context context) {
        return PendingIntents.getActivityPendingIntent(context,
                2,
                CleanActivity.createIntent(context,
                        2,
                        CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Matches by substring of the class name, so any running service whose name contains
     * serviceName counts. Only the first 30 running services are checked.
     */
    public boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(30);
        if (runningServiceInfoList.size() <= 0) {
            return false;
        }
        boolean hasServiceRunning = false;
        for (int i = 0; i < runningServiceInfoList.size(); i++) {
            String mName = runningServiceInfoList.get(i).service.getClassName();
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

        for (int i = 0; i < appWidgetIds.length; i++) {
            int currentWidgetId = appWidgetIds[i];

            // Time and date are fixed at update time; they only change when the widget is updated
            // again.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String timeString = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);

            String dateString = new SimpleDateFormat(App.getInstance().getString(2131886423), Locale.ENGLISH).format(new Date());

            RemoteViews views = new RemoteViews(context.getPackageName(), 2131558856);
            views.setTextViewText(2131363359, timeString);
            views.setTextViewText(2131363358, dateString);

            views.setOnClickPendingIntent(2131362494, getScanPendingIntent(context));
            // The three progress values are constants here, not measured.
            int percentStorage = 20;

            views.setProgressBar(2131362804, 100, percentStorage, false);

            views.setOnClickPendingIntent(2131362493, getBoostPendingIntent(context));
            int percentBattery = 50;
            views.setProgressBar(2131362806, 100, percentBattery, false);
            views.setOnClickPendingIntent(2131362492, getCleanPendingIntent(context));
            int percentMemory = 80;
            views.setProgressBar(2131362805, 100, percentMemory, false);

            appWidgetManager.updateAppWidget(currentWidgetId, views);
        }

        // Updates are kept running by the service; from Android 12 a one-time worker with 30 s
        // delay is enqueued instead of starting the service, and from Android 8 the service must
        // be started as a foreground service.
        if (!isServiceRunning(context, WidgetUpdateService.class.getSimpleName())) {
            Intent intent = new Intent(context, WidgetUpdateService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                n request = new n.
                        a_2(WidgetWorker.class)
                        .f(30L, TimeUnit.SECONDS)
                        .a("BACKUP_WORKER_TAG")
                        .b();
                u.d(context).b(request);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }
}

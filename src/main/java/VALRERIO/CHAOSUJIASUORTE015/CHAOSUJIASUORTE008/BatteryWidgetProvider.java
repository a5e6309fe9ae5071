/*
 * Home-screen widget that shows the battery level. onUpdate builds a RemoteViews for each widget
 * id with a click intent into CleanActivity, a percentage text, a progress bar and a prompt string
 * chosen by a 20 percent threshold, then pushes it to the AppWidgetManager. After drawing, it
 * looks for a running WidgetUpdateService by name; if none is found, it schedules WidgetWorker on
 * Android 12 and later, or starts the service on older versions. The other lifecycle overrides
 * only delegate to the base class.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.PendingIntents;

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

import com.lannerix.clean.CleanActivity;
import com.lorvono.widget2.WidgetUpdateService;
import com.lorvono.widget2.WidgetWorker;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BatteryWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    /**
     * Request code 5 and FLAG_UPDATE_CURRENT keep the launch intent every placed widget holds;
     * each widget type needs its own code.
     */
    public static PendingIntent getLaunchPendingIntent(Context context) {
        PendingIntent pendingIntent = PendingIntents.getActivityPendingIntent(context, 5, CleanActivity.createIntent(context, 5, CleanActivity.ShowType.WIDGET),
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle options) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, options);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for(int appWidgetId : appWidgetIds){
            // The same launch intent is attached to every widget id, so all battery widgets open
            // the same screen.
            PendingIntent pendingIntent = getLaunchPendingIntent(context);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_04_1);
            views.setOnClickPendingIntent(R.id.rootFrameLayout, pendingIntent);

            String batteryPercent;
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // Capacity is the remaining charge as a whole percent, for example 57.
            int battery = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // The threshold is inclusive: 20 shows the charge prompt and 21 the normal one.
            if (battery <= 20) {
                batteryPercent = context.getString(R.string.battery_prompt_got_to_charge);
            } else {
                batteryPercent = context.getString(R.string.battery_prompt_normal);
            }

            // A max of 100 lets the percentage drive the bar directly, so 57 fills 57 of 100
            // steps; false keeps the bar determinate.
            views.setProgressBar(R.id.progressBar, 100, battery, false);
            views.setTextViewText(R.id.batteryPercent,battery+"%");
            views.setTextViewText(R.id.batteryStatus,batteryPercent);

            appWidgetManager.updateAppWidget(appWidgetId,views);
        }

        // Runs on every update after all widgets are drawn, so the updater is started only when no
        // matching service is listed.
        if (!isServiceRunning(context,
                WidgetUpdateService.class.getSimpleName())) {
            Intent startIntent = new Intent(context,
                    WidgetUpdateService.class);
            // On Android 12 and later a WidgetWorker is enqueued with a 30 second delay instead of
            // starting the service; earlier versions start WidgetUpdateService directly, as a
            // foreground service from Android 8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                OneTimeWorkRequest workRequestWork =
                        new OneTimeWorkRequest.Builder(
                                WidgetWorker.class)
                                .setInitialDelay(30L, TimeUnit.SECONDS)
                                .addTag("BACKUP_WORKER_TAG")
                                .build();
                WorkManager.getInstance(context).enqueue(workRequestWork);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startIntent);
                } else {
                    context.startService(startIntent);
                }
            }

        }
    }

    /**
     * Lists at most 30 running services and matches by substring, so any service class whose name
     * contains className counts as running.
     */
    public boolean isServiceRunning(Context mContext, String className) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lsTasks = activityManager.getRunningServices(30);
        if (lsTasks.size() <= 0) {
            return false;
        }
        for (int i = 0; i < lsTasks.size(); i++) {
            String s = lsTasks.get(i).service.getClassName();
            if (s.contains(className)) {
                isRunning = true;
                break;
            }

        }

        return isRunning;
    }
}

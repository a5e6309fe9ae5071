/*
 * Home-screen widget that shows storage usage. onUpdate gives each widget id a RemoteViews with a
 * click intent into CleanActivity, a usage text from StorageUsage.formatUsage and a percent bar,
 * both built from the used and total sizes in CacheSettings. After drawing, it runs the same
 * updater check as the battery widget, scheduling WidgetWorker or starting WidgetUpdateService
 * when no matching service is running. The other lifecycle overrides only delegate to the base
 * class.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE008;

import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004.PendingIntents;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CacheSettings;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.StorageUsage;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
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

public class ProgressWidgetProvider extends AppWidgetProvider {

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

    public static PendingIntent getLaunchPendingIntent(Context context) {
        // Request code 1 keeps this widget's launch intent apart from the battery widget's code 5.
        PendingIntent pendingIntent = PendingIntents.getActivityPendingIntent(context, 1, CleanActivity.createIntent(context, 1, CleanActivity.ShowType.WIDGET),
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
            // The intent is built once per widget id; with FLAG_UPDATE_CURRENT each call refreshes
            // the extras of the single pending intent that request code 1 identifies.
            PendingIntent pendingIntent = getLaunchPendingIntent(context);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_05_1);
            views.setOnClickPendingIntent(R.id.rootRelativeLayout, pendingIntent);
            views.setTextViewText(R.id.memoryStatus, StorageUsage.formatUsage(context.getApplicationContext(), CacheSettings.getUseStorageSize(), CacheSettings.getTotalStorageSize()));
            // The percent is used times 100 as a long, divided as a float by total and then
            // truncated: used 30 and total 120 give 3000/120 = 25. A zero total gives float
            // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            views.setProgressBar(R.id.progressBarStorage,100, (int) ((float) (CacheSettings.getUseStorageSize() * 100L)/CacheSettings.getTotalStorageSize()), false);
            appWidgetManager.updateAppWidget(appWidgetId,views);
        }

        // Same check as the battery widget: an update from either provider starts the shared
        // updater only if no service whose name contains WidgetUpdateService is listed.
        if (!isServiceRunning(context,
                WidgetUpdateService.class.getSimpleName())) {
            Intent startIntent = new Intent(context,
                    WidgetUpdateService.class);
            // Android 12 and later get a WidgetWorker delayed 30 seconds and tagged
            // BACKUP_WORKER_TAG; older versions start the service, in the foreground from Android
            // 8.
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
     * Scans up to 30 running services; a substring match on the class name is enough, and an empty
     * list returns false at once.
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

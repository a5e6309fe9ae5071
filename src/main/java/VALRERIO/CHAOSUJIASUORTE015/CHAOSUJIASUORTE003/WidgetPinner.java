/*
 * Asks the launcher once to pin the app's full widget to the home screen. A stored flag stops the
 * request after a success. Otherwise a receiver for the "CreateAppWidget" action is registered
 * first. Then the pending intent handed to AppWidgetManager can deliver the success broadcast, and
 * WidgetReceiver sets the flag and unregisters itself.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE003;

import booster.sdk.core.common.log.AppLogger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.booster.sdk.common.AttributionStore;
import com.lorvono.widget2.FullWidgetProvider;

public class WidgetPinner {
    public static void requestPinWidget(Context context) {
        // WidgetReceiver sets this flag when the launcher reports the widget as pinned, so later
        // calls return at once.
        if (AttributionStore.getBoolean("isAddDesktopWidget", false)){
            return;
        }
        WidgetReceiver widgetReceiver = new WidgetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CreateAppWidget");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(widgetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(widgetReceiver, filter);
        }
        // Pin requests exist only from API 26; older devices just log a line.
        if (Build.VERSION.SDK_INT >= 26) {
            AppWidgetManager widgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(context, FullWidgetProvider.class);
            Intent intent = new Intent();
            PendingIntent pendingIntent = null;
            // When the launcher cannot pin widgets, pendingIntent stays null and no request is
            // sent.
            if (widgetManager.isRequestPinAppWidgetSupported()) {
                intent.setAction("CreateAppWidget");
                intent.setPackage(context.getPackageName());
                // The intent carries the app's own package and the action the receiver listens
                // for; request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across
                // calls.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (pendingIntent != null) {
                widgetManager.requestPinAppWidget(componentName, null, pendingIntent);
            }
        }else {
            AppLogger.print("Current Device not be supported");
        }
    }
}

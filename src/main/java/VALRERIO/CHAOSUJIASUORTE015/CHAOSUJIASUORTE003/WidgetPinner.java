package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE003;

import booster.common.base.core.util.Logger;
import booster.common.base.core.util.PrefsHelper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lannerix.widget.DesktopAppWidget;

public class WidgetPinner {
    public static void requestPinWidget(Context context) {
        if (PrefsHelper.getInstance().getBoolean("isAddDesktopWidget", false)){
            return;
        }
        WidgetReceiver widgetReceiver = new WidgetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("CreateAppWidget");
        context.registerReceiver(widgetReceiver, filter);
        if (Build.VERSION.SDK_INT >= 26) {
            AppWidgetManager widgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName componentName = new ComponentName(context, DesktopAppWidget.class);
            Intent intent = new Intent();
            PendingIntent pendingIntent = null;
            if (widgetManager.isRequestPinAppWidgetSupported()) {
                intent.setAction("CreateAppWidget");
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (pendingIntent != null) {
                widgetManager.requestPinAppWidget(componentName, null, pendingIntent);
            }
        }else {
            Logger.print("Current Device not be supported");
        }
    }
}

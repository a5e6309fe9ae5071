/*
 * Wraps the three PendingIntent factories so callers pass their own flags. From API 23
 * FLAG_IMMUTABLE is always added; older versions get the flags unchanged, since that flag only
 * exists from 23.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class PendingIntents {
    public static PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Example: FLAG_UPDATE_CURRENT from NotifyHelper becomes FLAG_IMMUTABLE |
            // FLAG_UPDATE_CURRENT, so the sender cannot fill in the intent.
            return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | flags);
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | flags);
        }
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static PendingIntent getServicePendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | flags);
        }
        return PendingIntent.getService(context, requestCode, intent, flags);
    }
}

package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE003;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.booster.sdk.common.AttributionStore;

/**
 * 在 8.0 以上添加指定 Widget 到桌面 Receiver
 */
public class WidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The launcher has pinned the widget: WidgetPinner asks no more.
        AttributionStore.putBoolean("isAddDesktopWidget", true);
        context.unregisterReceiver(this);
    }
}

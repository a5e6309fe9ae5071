/*
 * Builds and posts the app's function notifications: a persistent menu notification with five
 * shortcut items, and single heads-up notifications for cleaning, RAM boost, cooling, network and
 * battery. notifyByType maps a FunctionType to a notification id. notifyByFunctionId2 checks
 * remote config and then the per-id switches and cooldown kept in NoticeSettings, records the send
 * time, fills a NotifyPayload and hands it to postNotification. Each payload carries a service
 * PendingIntent from buildFunctionPendingIntent. The posted view also wires a close broadcast, a
 * main-screen activity and a full-screen activity.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.EventType;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.FunctionType;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE006.NoticeSettings;
import booster.kit.support.shared.function.FunctionIds;
import booster.sdk.core.common.log.AppLogger;
import CHAOSUJIASUORTE003.RemoteConfigManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvono.R;
import com.lannerix.clean.JunkCleanActivity;
import com.lannerix.notification.NotificationActivity;
import com.lannerix.notification.NotificationReceiver;
import com.lannerix.notification.NotificationService;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Random;

public class NotifyHelper {
    public static final String TAG = "";

    public static PendingIntent createNotifyPendingIntent(final NotifyPayload provider, final Context context){
        return buildNotifyPendingIntent(provider, context);
    }

    public static PendingIntent createMainPendingIntent(final Context context){
        return buildMainPendingIntent(context);
    }

    public static void init() {
    }

    // Minimum interval between two notifications of a function, in milliseconds
    public static long getCooldown(int functionId) {
        // Example: 1002 (boost) gives 2 * 60 * 1000 = 120000 ms. Ids 1000 and 1005 have no
        // cooldown. Any id not listed waits 86400000 ms, one day.
        switch (functionId) {
            case 1000:
                return 0;
            case 1003:
            case 1002:
            case 1001:
                return 2 * 60 * 1000;
            case 1005:
                return 0;
            case 1006:
                return 5 * 60 * 1000;
            default:
                return 86400000L;
        }
    }

    /**
     * True only when the id's checked switch is on, at least secondsAgo has passed since the
     * stored notify time, and the enabled switch is on. The value is compared with a difference of
     * System.currentTimeMillis() values, so it is in milliseconds; getCooldown supplies it.
     * Example: last send at T, cooldown 120000 and now T + 60000 give 60000 < 120000, so false.
     */
    public static boolean canNotify(int pushId, long secondsAgo) {
        if (!NoticeSettings.isChecked(pushId)) {
            return false;
        }
        if (System.currentTimeMillis() - NoticeSettings.getNotifyTime(pushId) < secondsAgo) {
            return false;
        }
        return NoticeSettings.isEnabled(pushId);
    }

    /**
     * Posts the ongoing menu notification under tag "notifi_menu" and id 1000. It renders a
     * progress ring offscreen into a bitmap. It then builds five payloads only to get their
     * service pending intents for the five item buttons; those payloads are not posted themselves.
     * Unlike notifyByFunctionId2, it neither checks remote config nor saves a notify time.
     */
    public static void postMenuNotification(Context context) {
        // Function 1000 has cooldown 0, so in practice only its checked and enabled switches
        // decide here.
        if (!canNotify(1000, getCooldown(1000))) {
            return;
        }
        NotifyPayload provider = null;
        RemoteViews mRemoteViewss = new RemoteViews(context.getPackageName(), R.layout.notification_menu);
        // Inflated without a parent and never attached to a window; captureViewBitmap measures and
        // lays it out itself so it can be drawn.
        View view = LayoutInflater.from(context).inflate(R.layout.ad_notification, null, false);
        CircularProgressBar progressBar = view.findViewById(R.id.log_view);
        TextView percent = view.findViewById(R.id.scan_percent);
        // nextInt(50) yields 0 to 49, so the ring and the label show a value from 31 to 80.
        int percentage = new Random().nextInt(50) + 31;
        progressBar.setProgress(percentage);
        percent.setText(String.valueOf(percentage));
        Bitmap bitmap = captureViewBitmap(view);
        // If capture returns null, the chart image is simply not set.
        if (bitmap != null) {
            mRemoteViewss.setImageViewBitmap(R.id.notifi_menu_chart_bg, bitmap);
        }

        provider = new NotifyPayload(1003);
        provider.channelName = "clean";
        provider.tag = provider.channelName;
        provider.notifyId = 1003;
        provider.iconRes = R.mipmap.ic_small_clean;
        provider.title = context.getString(R.string.notifi_clean_title);
        provider.content = context.getString(R.string.notifi_clean_content);
        // The service function id also serves as the request code. The items use 13, 12, 15, 11
        // and 16, so their five PendingIntents stay distinct instead of FLAG_UPDATE_CURRENT making
        // one item overwrite another's extras.
        provider.contentIntent = buildFunctionPendingIntent(provider, context, 13);

        mRemoteViewss.setOnClickPendingIntent(R.id.clean_item, provider.contentIntent);

        provider = new NotifyPayload(1002);
        provider.channelName = "boost";
        provider.tag = provider.channelName;
        provider.notifyId = 1002;
        provider.iconRes = R.mipmap.ic_small_boost;
        provider.title = context.getString(R.string.notifi_boost_title);
        provider.content = context.getString(R.string.notifi_boost_content);
        provider.contentIntent = buildFunctionPendingIntent(provider, context, 12);

        mRemoteViewss.setOnClickPendingIntent(R.id.boost_item, provider.contentIntent);

        provider = new NotifyPayload(1005);
        provider.channelName = "network";
        provider.tag = provider.channelName;
        provider.notifyId = 1005;
        provider.iconRes = R.mipmap.ic_small_network;
        provider.title = context.getString(R.string.notifi_internet_title);
        provider.content = context.getString(R.string.notifi_internet_content);
        provider.contentIntent = buildFunctionPendingIntent(provider, context, 15);

        mRemoteViewss.setOnClickPendingIntent(R.id.network_item, provider.contentIntent);

        provider = new NotifyPayload(1001);
        provider.channelName = "cooldown";
        provider.tag = provider.channelName;
        provider.notifyId = 1001;
        provider.iconRes = R.mipmap.ic_small_cooling;
        provider.title = context.getString(R.string.notifi_cpu_title);
        provider.content = context.getString(R.string.notifi_cpu_content);
        provider.contentIntent = buildFunctionPendingIntent(provider, context, 11);

        mRemoteViewss.setOnClickPendingIntent(R.id.cpu_item, provider.contentIntent);

        provider = new NotifyPayload(1006);
        provider.channelName = "battery";
        provider.tag = provider.channelName;
        provider.notifyId = 1006;
        provider.iconRes = R.mipmap.ic_small_battery;
        provider.title = context.getString(R.string.notifi_battery_title);
        provider.content = context.getString(R.string.notifi_battery_content);
        provider.contentIntent = buildFunctionPendingIntent(provider, context, 16);

        mRemoteViewss.setOnClickPendingIntent(R.id.battery_item, provider.contentIntent);

        // When the user has blocked the app's notifications nothing is posted, and the views built
        // above are discarded.
        if (NotificationUtils.areNotificationsEnabled()) {
            final RemoteViews mRemoteViews = mRemoteViewss;
            // The same tag and id 1000 are what refreshMenu cancels. Posting again replaces the
            // existing menu rather than adding a second one.
            NotificationUtils.notify("notifi_menu", 1000,
                    new NotificationUtils.ChannelConfig("1000", context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT),
                    new Utils.Consumer<NotificationCompat.Builder>() {
                        @Override
                        public void accept(NotificationCompat.Builder builder) {
                            // Ongoing and not auto-cancelled, so the menu stays until refreshMenu
                            // cancels it; tapping outside the items opens JunkCleanActivity.
                            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setCustomHeadsUpContentView(mRemoteViews).setCustomBigContentView(mRemoteViews).setSmallIcon(R.mipmap.ic_statusbar).setColor(context.getResources().getColor(R.color.notification_material_background_color))
                                    .setContentIntent(createMainPendingIntent(context)).setAutoCancel(false).setOngoing(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            // Before Android 12 (S) the custom layout also replaces the collapsed
                            // view; from S on, only the heads-up and expanded views are custom.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                                builder.setCustomContentView(mRemoteViews);
                            }
                        }
                    });
        }
    }

    /**
     * Only removes the menu; a new one appears when postMenuNotification runs again.
     */
    public static void refreshMenu() {
        NotificationUtils.cancel("notifi_menu", 1000);
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the view takes its wanted size. It then
     * lays the view out at that size from the origin and returns its drawing cache. A null view
     * gives null.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Posts one payload on a high-importance channel built from its channelId and channelName.
     * Reposting the same tag and notifyId replaces the earlier notification. The layout is built
     * inside the consumer, which runs only after the enabled check.
     */
    public static void postNotification(final NotifyPayload provider, final Context context, FunctionType functionType, EventType eventType, Intent intent) {
        if (NotificationUtils.areNotificationsEnabled()) {
            NotificationUtils.ChannelConfig config = new NotificationUtils.ChannelConfig(provider.channelId, provider.channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationUtils.notify(provider.tag, provider.notifyId, config, new Utils.Consumer<NotificationCompat.Builder>() {
                @Override
                public void accept(NotificationCompat.Builder builder) {
                    // Icon and text areas fire the payload's service intent. The close button
                    // sends the NotificationReceiver broadcast from buildNotifyPendingIntent.
                    RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_content);
                        mRemoteViews.setImageViewResource(R.id.notification_icon, provider.iconRes);
                        mRemoteViews.setTextViewText(R.id.notification_Title, provider.title);
                        // Content is parsed as HTML, so markup in the string resource is rendered
                        // as styled text.
                        mRemoteViews.setTextViewText(R.id.notification_text, Html.fromHtml(provider.content));
                        mRemoteViews.setOnClickPendingIntent(R.id.notification_icon_container, provider.contentIntent);
                        mRemoteViews.setOnClickPendingIntent(R.id.notification_middle, provider.contentIntent);
                        mRemoteViews.setOnClickPendingIntent(R.id.notification_close, createNotifyPendingIntent(provider, context));
                    // Tapping the body opens JunkCleanActivity, while the full-screen intent shows
                    // NotificationActivity with this payload.
                    builder.setCategory(NotificationCompat.CATEGORY_MESSAGE).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setCustomHeadsUpContentView(mRemoteViews).setCustomBigContentView(mRemoteViews).setSmallIcon(R.mipmap.ic_statusbar).setColor(context.getResources().getColor(R.color.notification_material_background_color))
                            .setContentIntent(createMainPendingIntent(context)).setAutoCancel(false).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setFullScreenIntent(buildContentActivityPendingIntent(provider, context), true);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                        builder.setCustomContentView(mRemoteViews);
                    }
                }
            });
        }
    }

    /**
     * Broadcast for the close button. It carries function id 1 and the payload's channel, tag and
     * notify id, so the receiver can tell which notification to act on. The request code is
     * notifyId + 1, e.g. 1004 for clean (1003). A second call for the same id refreshes the
     * existing intent's extras.
     */
    public static PendingIntent buildNotifyPendingIntent(NotifyPayload provider, Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("extra.EXTRA_FUNCTION_ID", 1);
        intent.putExtra("extra.EXTRA_NOTIFY_CHANNEL_ID", provider.channelId);
        intent.putExtra("extra.EXTRA_NOTIFY_CHANNEL_NAME", provider.channelName);
        intent.putExtra("extra.EXTRA_NOTIFY_TAG", provider.tag);
        intent.putExtra("extra.EXTRA_NOTIFY_ID", provider.notifyId);
        return PendingIntents.getBroadcastPendingIntent(context, provider.notifyId + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shows the payload full screen in NotificationActivity (over the lock screen).
     */
    public static PendingIntent buildContentActivityPendingIntent(NotifyPayload provider, Context context) {
        // The whole payload, including its contentIntent, travels as a Parcelable extra. NEW_TASK
        // lets the activity start from outside an activity context.
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("extra.EXTRA_NOTIFICATION_ENTITY", provider);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code is notifyId, so each function gets its own activity PendingIntent.
        return PendingIntents.getActivityPendingIntent(context, provider.notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent buildMainPendingIntent(Context context) {
        // Every caller gets the same PendingIntent (request code 0). CLEAR_TOP removes activities
        // above an existing JunkCleanActivity instead of stacking a new one.
        Intent intent = new Intent(context, JunkCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntents.getActivityPendingIntent(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Explicit NotificationService target plus a fixed action. Because the request code equals
     * functionId, each of 11, 12, 13, 15 and 16 keeps its own PendingIntent, while repeated calls
     * for one id update its extras.
     */
    public static PendingIntent buildFunctionPendingIntent(NotifyPayload provider, Context context, int functionId) {
        Intent intent = new Intent("clean2.intent.action.notificationPendingIntent.service");
        intent.setClass(context, NotificationService.class);
        intent.putExtra("extra.EXTRA_FUNCTION_ID", functionId);
        intent.putExtra("extra.EXTRA_NOTIFY_CHANNEL_ID", provider.channelId);
        intent.putExtra("extra.EXTRA_NOTIFY_CHANNEL_NAME", provider.channelName);
        intent.putExtra("extra.EXTRA_NOTIFY_TAG", provider.tag);
        intent.putExtra("extra.EXTRA_NOTIFY_ID", provider.notifyId);
        return PendingIntents.getServicePendingIntent(context, functionId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static int randomFunctionId() {
        Random random = new Random();

        int[] cs = FunctionIds.ids;
        // Uniform pick from FunctionIds.ids; nextInt throws if the array is empty. An id without a
        // case in notifyByFunctionId2 posts nothing.
        int randomFunctionId = cs[random.nextInt(cs.length)];

        return randomFunctionId;
    }

    /**
     * Shortcut with no type, event or intent; those are only passed through to postNotification.
     */
    public static boolean notifyFunction(final Context context, final int functionId) {
        return notifyByFunctionId2(context, functionId, null, null, null);
    }

    public static boolean notifyByFunctionId2(final Context context, int functionId, final FunctionType functionType, final EventType eventType, final Intent intent) {
        // Returns false unless the remote config flags isKa and isTw2 are both on; this check
        // comes before any per-id switch.
        if (!(RemoteConfigManager.getInstance().isKa()&&RemoteConfigManager.getInstance().isTw2())) {
            AppLogger.log(TAG, "notifyByFunctionId()==>BuildConfig.ENABLE_NOTIFY_FUNCTION is false!!! functionName=" + FunctionIds.nameOf(functionId));
            return false;
        }
        long cooldown = getCooldown(functionId);
        if (!canNotify(functionId, cooldown)) {
            AppLogger.log(TAG, "notifyByFunctionId()==>canNotify is false!!! [main switch off]  OR [sub switch off] OR [cooling]  !!! functionName=" + FunctionIds.nameOf(functionId));
            return false;
        }
        // Saved before the payload is built, so the cooldown starts even when the id has no case
        // below or notifications turn out disabled; true is returned in those cases too.
        NoticeSettings.saveNotifyTime(functionId);

        NotifyPayload provider = new NotifyPayload(functionId);
        // Maps the notification id to the service function id used in the content intent: 1001 to
        // 11, 1002 to 12, 1003 to 13, 1005 to 15, 1006 to 16. The menu uses the same pairs.
        switch (functionId) {
            case 1001:
                provider.channelName = "cooldown";
                provider.tag = provider.channelName;
                provider.notifyId = functionId;
                provider.iconRes = R.mipmap.ic_small_cooling;
                provider.title = context.getString(R.string.notifi_cpu_title);
                provider.content = context.getString(R.string.notifi_cpu_content);
                provider.contentIntent = buildFunctionPendingIntent(provider, context, 11);
                break;
            case 1002:
                provider.channelName = "boost";
                provider.tag = provider.channelName;
                provider.notifyId = functionId;
                provider.iconRes = R.mipmap.ic_small_boost;
                provider.title = context.getString(R.string.notifi_boost_title);
                provider.content = context.getString(R.string.notifi_boost_content);
                provider.contentIntent = buildFunctionPendingIntent(provider, context, 12);
                break;
            case 1003:
                provider.channelName = "clean";
                provider.tag = provider.channelName;
                provider.notifyId = functionId;
                provider.iconRes = R.mipmap.ic_small_clean;
                provider.title = context.getString(R.string.notifi_clean_title);
                provider.content = context.getString(R.string.notifi_clean_content);
                provider.contentIntent = buildFunctionPendingIntent(provider, context, 13);
                break;
            case 1006:
                provider.channelName = "battery";
                provider.tag = provider.channelName;
                provider.notifyId = functionId;
                provider.iconRes = R.mipmap.ic_small_battery;
                provider.title = context.getString(R.string.notifi_battery_title);
                provider.content = context.getString(R.string.notifi_battery_content);
                provider.contentIntent = buildFunctionPendingIntent(provider, context, 16);
                break;
            case 1005:
                provider.channelName = "network";
                provider.tag = provider.channelName;
                provider.notifyId = functionId;
                provider.iconRes = R.mipmap.ic_small_network;
                provider.title = context.getString(R.string.notifi_internet_title);
                provider.content = context.getString(R.string.notifi_internet_content);
                provider.contentIntent = buildFunctionPendingIntent(provider, context, 15);
                break;
            // Ids with no case, including the menu id 1000, yield no notification.
            default:
                provider = null;
                break;
        }
        // provider is null only for ids that reached the default branch.
        if (provider != null) {
            postNotification(provider, context, functionType, eventType, intent);
            AppLogger.log(TAG, "notifyByFunctionId()==>notify...functionName=" + FunctionIds.nameOf(functionId));
        }
        return true;
    }

    /**
     * Values of functionType without a branch do nothing, and the boolean from notifyFunction is
     * dropped.
     */
    public static void notifyByType(final Context context, FunctionType functionType, EventType eventType, Intent intent) {
        if (functionType == FunctionType.FUNC_RANDOM) {
            notifyFunction(context, randomFunctionId());
        } else if (functionType == FunctionType.FUNC_CLEAN) {
            notifyFunction(context, 1003);
        } else if (functionType == FunctionType.FUNC_RAM_BOOST) {
            notifyFunction(context, 1002);
        } else if (functionType == FunctionType.FUNC_COOL) {
            notifyFunction(context, 1001);
        } else if (functionType == FunctionType.FUNC_NET_BOOST) {
            notifyFunction(context, 1005);
        }  else if (functionType == FunctionType.FUNC_POWER_SAVE) {
            notifyFunction(context, 1006);
        }
    }

    public static void handleIntent(final Context context, final Intent intent) {
    }

    public static void release() {
    }
}

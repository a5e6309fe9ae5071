/*
 * Static entry points that hand the host Application and a Context to one shared BaseApp, forward
 * the app's onCreate to it, and set up a silent, ongoing notification. init attaches the base
 * context and onCreateApp then calls onCreate, which is the same order Android uses for an
 * Application. All fields are static and shared across the process.
 */
package com.android;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.widget.RemoteViews;

import com.lazarus.BaseApp;
import com.ss.ka.R;
import com.ss.notification.EmptyActivity;
import com.ss.utils.ASDKLog;

public class SDKManager {
    /**
     * Stays null until init stores the application.
     */
    public static Application mApplication = null;
    private static boolean mEnableNotify = true;
    /**
     * Target activity for the notification tap; no code in this class assigns it, so it stays null
     * and EmptyActivity is used instead.
     */
    private static Class mClass = null;
    private static String mChannelId = "notification_chanel";
    private static String mChannelName = "boost_notification_chanel";
    private static final String TAG = "SDKManager";
    public static Pair<Notification, Integer> mBgNotifications = null;
    public static BaseApp mApp = new BaseApp();

    /**
     * Builds an ongoing notification that uses the custom game_notification layout and the bundled
     * silence sound. On Android O and later it also sets up a low-importance channel for it.
     */
    public static void StartSilenceForegroundService(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.game_notification);
        Intent aIntent = null;
        if (mClass != null) {
            aIntent = new Intent(context, mClass);
        } else {
            aIntent = new Intent(context, EmptyActivity.class);
        }
        Uri ringUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.silence);

        int iconId = R.drawable.topicon;
        // The action is built from the package name: for package p it is "p.BOOST_MAIN".
        aIntent.setAction(context.getPackageName() + ".BOOST_MAIN");
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with request code
        // 100, and FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, aIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The later setAutoCancel(false) overrides the earlier setAutoCancel(true), because the
        // last call wins.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(iconId)
                .setAutoCancel(true)
                .setContent(remoteViews)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setSound(ringUri)
                .setOngoing(true);
        // Notification channels exist only from API 26. Creating a channel again with an existing
        // ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(mChannelId,
                    mChannelName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder.setChannelId(mChannelId);
            builder.setContentTitle(mChannelName);
        }
    }


    /**
     * Stores the application, then attaches the context to BaseApp; the result is always true.
     */
    public static boolean init(Application application, Context context) {
        ASDKLog.d(TAG, "a");
        mApplication = application;

        mApp.attachBaseContext(application, context);
        return true;
    }

    public static void onCreateApp() {
        mApp.onCreate();
    }

    public static BaseApp getBaseApp() {
        return mApp;
    }

}

/*
 * Runs as an IntentService that puts itself in the foreground for each handled intent: on Android
 * 8 and later it first creates the silent channel "clean_id", then posts an ongoing
 * minimum-priority notification as foreground notification 101, reads the package_name and
 * app_name extras and starts a new thread.
 */
package com.cloud.cleanjunksdk.task;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;

public class AddedPkgParseService extends IntentService {

    public static HashMap<String, String> stringCache = new HashMap<>();

    public AddedPkgParseService() {
        super("IntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String CHANNEL_ONE_ID = "";
        // Notification channels exist only from API 26, so below it the channel id stays empty and
        // no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //适配android8
            CHANNEL_ONE_ID = "clean_id";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "clean Service",
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        //创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)//最小优先级别，
                .setCategory(NotificationCompat.CATEGORY_SERVICE);
        // Id 101 is also the id the worker posts under, so the two notifications replace each
        // other rather than stacking.
        startForeground(101, builder.build());


        final String appPkgName = intent.getStringExtra("package_name");
        final String appName = intent.getStringExtra("app_name");

        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }
}

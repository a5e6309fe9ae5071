/*
 * Runs as a WorkManager worker whose whole job is to post one notification: it creates or updates
 * the "clean_id" channel at default importance, builds a notification with the system sync icon
 * and posts it as id 101, then reports success. The channel id and name match those the foreground
 * service uses, and the same id 101 means the posted notification takes the slot of the service's
 * one.
 */
package com.cloud.cleanjunksdk.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AddedPkgParseWorker extends Worker {


    /**
     * WorkManager's default factory builds workers through this two-argument constructor, so its
     * signature must stay as it is.
     */
    public AddedPkgParseWorker(Context context, WorkerParameters workrParams) {
        super(context, workrParams);
    }


    @Override
    public ListenableWorker.Result doWork() {

        Context context = this.getApplicationContext();

        NotificationManager manager;
        //兼容8.0,8.0以上需要设置通知渠道
        String notificationChannelGroupID = "clean_id";
        String notificationChannelGroupName = "clean Service";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Channel creation is not guarded by an API level check here, unlike in the service.
        NotificationChannel notificationChannelGroup = new NotificationChannel(notificationChannelGroupID,
                notificationChannelGroupName, importance);
        notificationChannelGroup.setDescription("clean Service");
        manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(notificationChannelGroup);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "clean_id")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setPriority(NotificationManagerCompat.IMPORTANCE_NONE);
        Notification notification = builder.build();

       NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting with id 101 and no tag replaces any notification already shown under that id by
        // this app.
        notificationManager.notify(101, notification);// 发送通知

        // The result is success on every run, so WorkManager never schedules a retry of this work.
        return ListenableWorker.Result.success();
    }

}

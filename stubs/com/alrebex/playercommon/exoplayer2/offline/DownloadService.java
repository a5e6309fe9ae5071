// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import com.alrebex.playercommon.exoplayer2.scheduler.Scheduler;

/** Takes download actions from its start intents to the download manager; it never goes to the foreground. */
public abstract class DownloadService extends Service {
    public static final String ACTION_ADD = "com.google.android.exoplayer.downloadService.action.ADD";
    private static final String KEY_TYPE = "download_action_type";
    private static final String KEY_URI = "download_action_uri";
    private static final String KEY_REMOVE = "download_action_remove";
    private static final String KEY_DATA = "download_action_data";

    public static void startWithAction(Context context, Class<? extends DownloadService> clazz, DownloadAction action) {
        Intent intent = new Intent(context, clazz).setAction(ACTION_ADD)
                .putExtra(KEY_TYPE, action.type)
                .putExtra(KEY_URI, action.uri.toString())
                .putExtra(KEY_REMOVE, action.isRemoveAction)
                .putExtra(KEY_DATA, action.data);
        context.startService(intent);
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Scheduler getScheduler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ADD.equals(intent.getAction())) {
            DownloadManager manager = getDownloadManager();
            manager.handleAction(manager.createAction(intent.getStringExtra(KEY_TYPE),
                    Uri.parse(intent.getStringExtra(KEY_URI)), intent.getBooleanExtra(KEY_REMOVE, false),
                    intent.getByteArrayExtra(KEY_DATA)));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.lorvono.widget2;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker used for the delayed request enqueued from FullWidgetProvider on Android 12+: it does
 * the refresh that WidgetUpdateService does below Android 12.
 */
public class WidgetWorker extends Worker {
    public WidgetWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        WidgetUpdateService.refreshWidgets(getApplicationContext());
        return ListenableWorker.Result.success();
    }
}

package com.lorvono.widget2;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker used for the delayed request enqueued from FullWidgetProvider on Android 12+.
 */
public class WidgetWorker extends Worker {
    public WidgetWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.a_2 doWork() {
        return ListenableWorker.a_2.c();
    }
}

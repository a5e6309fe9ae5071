package com.alrebex.rcommonlib.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool of daemon worker threads for the SDK's background work, and the main thread.
 */
public final class ThreadPoolManage {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "rsdk-worker");
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadPoolManage() {
    }

    public static void runOnSubThread(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}

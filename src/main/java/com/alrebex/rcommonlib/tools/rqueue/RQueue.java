package com.alrebex.rcommonlib.tools.rqueue;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A named line of delayed jobs. Jobs run on one shared background thread, in posting order, while
 * the queue is working: go() starts it, off() drops the pending jobs and stops it until the next
 * go(), release() stops it for good.
 */
public class RQueue {

    private static HandlerThread workerThread;

    private final Handler workerHandler;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Bundle workerArgument = new Bundle();
    private volatile boolean working = false;
    private volatile boolean released = false;

    private RQueue() {
        this.workerHandler = new Handler(getWorkerLooper());
    }

    private static synchronized Looper getWorkerLooper() {
        if (workerThread == null) {
            workerThread = new HandlerThread("rqueue");
            workerThread.setDaemon(true);
            workerThread.start();
        }
        return workerThread.getLooper();
    }

    public static RQueue queue(String name) {
        return new RQueue();
    }

    public RQueue go() {
        if (!released) working = true;
        return this;
    }

    public RQueue onDelayed(long delayMs, Doable doable) {
        if (working) {
            workerHandler.postDelayed(new RWorker(this, doable, RWorker.DELAY, delayMs), delayMs);
        }
        return this;
    }

    public void off() {
        working = false;
        workerHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        released = true;
        off();
    }

    public boolean isWorking() {
        return working;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    public Bundle getWorkerArgument() {
        return workerArgument;
    }

    /**
     * Nothing in the SDK sets a Ceased: a job's error is dropped.
     */
    public Ceased getCeased() {
        return null;
    }
}

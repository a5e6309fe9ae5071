// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
// Downloads run one at a time on a worker thread: the whole file is read through the data source factory
// (a CacheDataSourceFactory writes it into the cache); task state changes reach the listeners on the main looper.
package com.alrebex.playercommon.exoplayer2.offline;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.alrebex.playercommon.exoplayer2.C;
import com.alrebex.playercommon.exoplayer2.upstream.DataSource;
import com.alrebex.playercommon.exoplayer2.upstream.cache.Cache;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadManager {
    public interface Listener {
        void onInitialized(DownloadManager downloadManager);

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        void onIdle(DownloadManager downloadManager);
    }

    public static final class TaskState {
        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final int taskId;
        public final DownloadAction action;
        public final int state;
        public final float downloadPercentage;
        public final long downloadedBytes;
        public final Throwable error;

        TaskState(int taskId, DownloadAction action, int state, float downloadPercentage, long downloadedBytes,
                  Throwable error) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
            this.downloadPercentage = downloadPercentage;
            this.downloadedBytes = downloadedBytes;
            this.error = error;
        }
    }

    private static final class Task {
        final int id;
        final DownloadAction action;
        volatile int state = TaskState.STATE_QUEUED;
        volatile long length = C.LENGTH_UNSET;
        volatile long downloadedBytes;
        volatile Throwable error;

        Task(int id, DownloadAction action) {
            this.id = id;
            this.action = action;
        }

        TaskState state() {
            float percentage = length > 0 ? downloadedBytes * 100f / length
                    : state == TaskState.STATE_COMPLETED ? 100f : C.PERCENTAGE_UNSET;
            return new TaskState(id, action, state, percentage, downloadedBytes, error);
        }
    }

    private final Cache cache;
    private final DataSource.Factory dataSourceFactory;
    private final DownloadAction.Deserializer[] deserializers;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int nextTaskId;

    public DownloadManager(Cache cache, DataSource.Factory upstreamDataSourceFactory, File actionSaveFile,
                           DownloadAction.Deserializer... deserializers) {
        this.cache = cache;
        this.dataSourceFactory = upstreamDataSourceFactory;
        this.deserializers = deserializers;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** @return the state of a queued or running task, or null once it is finished */
    public TaskState getTaskState(int taskId) {
        Task task = tasks.get(taskId);
        return task != null ? task.state() : null;
    }

    DownloadAction createAction(String type, Uri uri, boolean isRemoveAction, byte[] data) {
        for (DownloadAction.Deserializer d : deserializers) {
            if (d.type.equals(type)) {
                return d.create(uri, isRemoveAction, data);
            }
        }
        throw new IllegalArgumentException("No deserializer for " + type);
    }

    /** @return the id of the task that runs the action */
    public int handleAction(DownloadAction action) {
        Task task = new Task(nextTaskId++, action);
        tasks.put(task.id, task);
        notifyState(task);
        executor.execute(() -> run(task));
        return task.id;
    }

    private void run(Task task) {
        String key = task.action.uri.toString();
        if (task.action.isRemoveAction) {
            cache.removeKey(key);
            finish(task, TaskState.STATE_COMPLETED, null);
            return;
        }
        task.state = TaskState.STATE_STARTED;
        notifyState(task);
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            task.length = dataSource.open(task.action.uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                task.downloadedBytes += n;
            }
            dataSource.close();
            finish(task, TaskState.STATE_COMPLETED, null);
        } catch (IOException e) {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
            finish(task, TaskState.STATE_FAILED, e);
        }
    }

    private void finish(Task task, int state, Throwable error) {
        task.error = error;
        task.state = state;
        final TaskState taskState = task.state();
        handler.post(() -> {
            tasks.remove(task.id);
            for (Listener l : listeners) {
                l.onTaskStateChanged(this, taskState);
            }
            if (tasks.isEmpty()) {
                for (Listener l : listeners) {
                    l.onIdle(this);
                }
            }
        });
    }

    private void notifyState(Task task) {
        final TaskState taskState = task.state();
        handler.post(() -> {
            for (Listener l : listeners) {
                l.onTaskStateChanged(this, taskState);
            }
        });
    }
}

package state.app.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Async helper: runs a callable off the main thread and hands its result to a callback on the
 * main thread. A callable that throws delivers nothing; the error is logged.
 */
public class AppState {

    private static final String TAG = "AppState";

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Task<T> runAsync(Callable<T> callable) {
        return new Task<>(callable);
    }

    public final class Task<T> {

        private final Callable<T> callable;

        Task(Callable<T> callable) {
            this.callable = callable;
        }

        public void then(Consumer<T> callback) {
            executor.execute(() -> {
                final T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    Log.e(TAG, "runAsync failed", e);
                    return;
                }
                mainHandler.post(() -> callback.accept(result));
            });
        }
    }
}

package app.data.model.probe;

/**
 * Marks, in OfflineVideoScanner, each place where a video app's own database was read. That
 * reading is not in this source, so a probe does nothing.
 */
public final class DatabaseProbe {
    public static void run() {
    }
}

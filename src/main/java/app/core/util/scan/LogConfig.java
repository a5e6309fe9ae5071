package app.core.util.scan;

/**
 * Whether the offline-video scan writes its log texts; off.
 */
public final class LogConfig {
    public static boolean enabled = false;
}

package cleaner.engine.core.util;

/**
 * The clean SDK's region setting, passed to PackageMonitor.start and kept by ScanController.
 */
public enum ScanConfig {
    INTL
}

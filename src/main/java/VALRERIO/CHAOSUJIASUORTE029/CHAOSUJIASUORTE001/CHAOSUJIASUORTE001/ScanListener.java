/*
 * Receives a scan's lifecycle on the main thread: the start, the network name, one progress call
 * per finished check, and then an error, a cancellation or the final report.
 */
package VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public abstract class ScanListener {
    public abstract void onStart();

    public abstract void onProgress(int scanned, int total, CheckResult result);

    public abstract void onError(int code);

    public abstract void onCancelled();

    public abstract void onComplete(ScanReport report);

    public abstract void onSsid(String ssid);
}

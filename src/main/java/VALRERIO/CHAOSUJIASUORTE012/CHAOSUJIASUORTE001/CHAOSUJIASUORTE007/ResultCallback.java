/*
 * Single-method contract; PackageMonitor passes a ScanController as one through
 * ScanCallback.onScanFinished.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

public interface ResultCallback {

    void onResult(TaskCallback taskCallback, boolean containThumb);
}

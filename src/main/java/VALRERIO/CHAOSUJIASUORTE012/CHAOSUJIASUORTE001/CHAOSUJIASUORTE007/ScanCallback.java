/*
 * PackageMonitor.start reports through this: either an error code from the loader or a ready
 * ScanController.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

public interface ScanCallback {

    void onScanFinished(ResultCallback scanController);

    void onError(int errorCode);
}

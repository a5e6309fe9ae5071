package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

/**
 * Type of ScanController.scanResult, a field nothing assigns.
 */
public class ScanResult2 {
}

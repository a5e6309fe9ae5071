package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.FileSizes;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;

import java.io.File;

public final class FileUtils {
    /**
     * Total bytes under a file or folder; 0 when it does not exist.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return FileSizes.sizeOf(ScanController.getAppContext(), file);
    }
}

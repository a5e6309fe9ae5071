package cleaner.engine.core.util;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FolderListProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where the leftover and ad-folder tasks look.
 */
public final class ResidualConfig {

    /**
     * The storage roots that the ad folders' relative paths are joined to.
     */
    public static ArrayList<String> getRootPaths() {
        return new FolderListProvider().listFolders();
    }

    /**
     * Every top-level folder on each storage root, keyed by its lower-cased name (the id that the
     * residual database lists) with its full path as value.
     */
    public static HashMap<String, String> getResidualPaths() {
        HashMap<String, String> paths = new HashMap<>();
        for (String root : getRootPaths()) {
            File[] dirs = new File(root).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    paths.put(dir.getName().toLowerCase(), dir.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}

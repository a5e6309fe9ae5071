package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The roots of the mounted storage volumes: the primary external storage first, then each other
 * volume that the app has a files folder on.
 */
public class FolderListProvider {

    public ArrayList<String> listFolders() {
        ArrayList<String> roots = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        Context context = ScanController.getAppContext();
        if (context != null) {
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir == null) {
                    continue;
                }
                // <root>/Android/data/<package>/files
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/data/");
                if (cut > 0 && !roots.contains(path.substring(0, cut))) {
                    roots.add(path.substring(0, cut));
                }
            }
        }
        return roots;
    }
}

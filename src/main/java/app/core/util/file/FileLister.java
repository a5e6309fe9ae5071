package app.core.util.file;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.EntryFilter;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileLister {
    /**
     * The full paths of the sub-folders of dir that the filter (null: all) accepts; empty when
     * dir cannot be listed.
     */
    public static List<String> listSubDirs(String dir, EntryFilter filter) {
        List<String> paths = new ArrayList<>();
        FileUtils2.SplitListing listing = FileUtils2.listFiltered(dir, filter);
        if (listing == null) {
            return paths;
        }
        FileUtils2.NameList dirs = listing.takeDirs();
        if (dirs != null) {
            for (String name : dirs) {
                paths.add(dir + File.separator + name);
            }
        }
        listing.clear();
        return paths;
    }
}

package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import java.util.ArrayList;

/**
 * The cache junk found for one installed package: its files and their total size.
 */
public class JunkResult {
    public String packageName;
    public String displayName;
    public long size = 0;
    public ArrayList<JunkFile> files = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The label shown for the package; the package name while no label is known.
     */
    public String getName() {
        return displayName != null ? displayName : packageName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ArrayList<JunkFile> getFiles() {
        return files;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

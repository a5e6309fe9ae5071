package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

/**
 * One cache folder or file of a JunkResult.
 */
public class JunkFile {
    public String path = "";
    public long size = 0;

    /**
     * The full path: the junk screen deletes a cache entry by this name.
     */
    public String getName() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

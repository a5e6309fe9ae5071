package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

public final class DirectoryOpener {
    /**
     * The unfiltered listing of a folder, or null when it is not a readable folder.
     */
    public static FileUtils2.SplitListing open(String path) {
        return FileUtils2.listFiltered(path, null);
    }
}

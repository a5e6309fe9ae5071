package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

/**
 * Directory entry name filter.
 *
 */
public interface EntryFilter {

   /**
    * Tests whether or not an entry should be included in a listing.
    * <code>entryName</code> should be just the name of the entry, not
    * including the path of the directory which contains it.
    * @param entryName File or directory name, without the parent directory path.
    */
   boolean accept(String entryName, boolean isDir);

}

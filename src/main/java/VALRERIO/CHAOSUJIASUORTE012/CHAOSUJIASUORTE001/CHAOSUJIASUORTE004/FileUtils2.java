package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Static helpers for listing directory entries by name, keeping names as strings until a caller
 * needs File objects.
 */
public class FileUtils2 {

   /**
    * Read-only indexed view of entry names; clear() drops the backing array so later size() or
    * get() calls fail.
    */
   public static interface NameList extends Iterable<String> {
      int size();
      String get(int i);
      void clear();
   }

   public static class NameArray implements NameList {
      public NameArray(String[] entries) { names = entries; }
      public final int size() { return names.length; }
      public final String get(int i) { return names[i]; }
      public void clear() { names = null; }
      /**
       * The iterator captures the array at creation, so a later clear() does not affect an
       * iteration already under way.
       */
      public Iterator<String> iterator() {
         return new Iterator<String>() {
            int pos = 0;
            String items[] = names;
            public boolean hasNext() { return pos < items.length; }
            public String next() { return items[pos++]; }
            // Does nothing instead of throwing, so callers that call remove() see no change.
            public void remove() {
               // Removal is not supported.
            }
         };
      }
      public String[] names;
   }

   public static final class NameSubset implements NameList {
      public NameSubset(String[] entries) { names = entries; }
      public final int size() { return names.length; }
      public final String get(int i) { return names[i]; }
      public final void clear() { names = null; }
      public final Iterator<String> iterator() {
         return new Iterator<String>() {
            int pos = 0;
            String items[] = names;
            public final boolean hasNext() {
               return pos < items.length;
            }
            public final String next() {
               return items[pos++];
            }
            public final void remove() {
               // Removal is not supported.
            }
         };
      }
      public String[] names;
   }

   /**
    * Listing of one directory that can be split lazily into file and directory subsets, each
    * handed out once.
    */
   public static final class DirListing extends NameArray implements SplitListing {
      public DirListing(String path, String[] entries) {
         super(entries);
         dirPath = path;
         // The result is discarded; an empty path makes each entry resolve relative to the working
         // directory in partition().
         TextUtils.isEmpty(path);
      }
      /**
       * Hands the file subset to the caller and forgets it, so a second call partitions again.
       * Returns null once the listing is cleared.
       */
      public final NameList takeFiles() {
         NameSubset take = fileList;
         if (take != null) {
            fileList = null;
            return take;
         }
         partition();
         take = fileList;
         if (take != null) {
            fileList = null;
            return take;
         }
         return null;
      }
      /**
       * Same single-hand-out rule as takeFiles(), for directories.
       */
      public final NameList takeDirs() {
         NameSubset take = dirList;
         if (take != null) {
            dirList = null;
            return take;
         }
         partition();
         take = dirList;
         if (take != null) {
            dirList = null;
            return take;
         }
         return null;
      }

      /**
       * Drops both subsets and the full listing; afterwards partition() returns without building
       * anything.
       */
      public final void clear() {
         if (dirList != null) {
            dirList.clear();
            dirList = null;
         }
         if (fileList != null) {
            fileList.clear();
            fileList = null;
         }
         super.clear();
      }

      /**
       * Builds whichever subset is missing. If neither exists, each name is tested on disk; if one
       * exists, the other is its complement taken from the full listing.
       */
      public final void partition() {
         if (dirList == null) {
            if (fileList == null) {
               String[] sourceList = names;
               // Partition full listing to create subsets.
               if (sourceList == null) {
                  // Listing was already cleared.
                  return;
               }
               ArrayList<String> files = new ArrayList<String>();
               ArrayList<String> dirs = new ArrayList<String>();
               final int count = sourceList.length;
               for (int i = 0; i < count; ++i) {
                  final String name = sourceList[i];
                  final File file = new File(dirPath, name);
                  // Entries that cannot be stat'ed, or are removed after listing, count as files
                  // here.
                  if (file.isDirectory()) {
                     dirs.add(name);
                  } else {
                     files.add(name);
                  }
               }
               fileList = new NameSubset(files.toArray(new String[files.size()]));
               dirList = new NameSubset(dirs.toArray(new String[dirs.size()]));
            } else {
               // We have a list of files.
               // Let's make a list of dirs from the listing.
               String[] sourceList = names;
               if (sourceList == null) {
                  // Listing was already cleared.
                  return;
               }
               // An empty or cleared file subset means every listed name is a directory.
               String[] sourceSwap = fileList.names;
               if (sourceSwap == null || sourceSwap.length == 0) {
                  // Copy the names in order.
                  dirList = new NameSubset(copyPrefix(sourceList, sourceList.length));
                  return;
               }
               ArrayList<String> dirs = new ArrayList<String>();
               final int count = sourceList.length;
               for (int i = 0; i < count; ++i) {
                  final String name = sourceList[i];
                  // See if this name came from the file list.
                  if (!contains(fileList.names, name)) {
                     dirs.add(name);
                  }
               }
               dirList = new NameSubset(dirs.toArray(new String[dirs.size()]));
            }
         } else {
            if (fileList == null) {
               // We have a list of dirs.
               // Let's make a list of files from the listing.
               String[] sourceList = names;
               if (sourceList == null) {
                  // Listing was already cleared.
                  return;
               }
               // An empty or cleared dir subset means every listed name is a file.
               String[] sourceSwap = dirList.names;
               if (sourceSwap == null || sourceSwap.length == 0) {
                  // Copy the names.
                  fileList = new NameSubset(copyPrefix(sourceList, sourceList.length));
                  return;
               }
               ArrayList<String> files = new ArrayList<String>();
               final int count = sourceList.length;
               for (int i = 0; i < count; ++i) {
                  final String name = sourceList[i];
                  // See if this name came from the dir list.
                  if (!contains(dirList.names, name)) {
                     files.add(name);
                  }
               }
               fileList = new NameSubset(files.toArray(new String[files.size()]));
            }
         }
      }

      /**
       * Linear search by equals(); the array need not be sorted despite the parameter name.
       * Neither argument may be null.
       */
      public static boolean contains(String[] sortnames, String str) {
         assert sortnames != null && str != null;
         for (String key : sortnames) {
            if (key.equals(str)) {
               return true;
            }
         }
         return false;
      }

      public NameSubset dirList = null;
      public NameSubset fileList = null;
      public String dirPath = null;
   }

   public static interface SplitListing extends NameList {
      NameList takeFiles();
      NameList takeDirs();
   }

   /**
    * Retrieve the list of files in a directory, if possible, with an optional
    * filter on the file names, returning null if the path does not
    * denote a real, accessible directory at the time the method is called.
    * @param root Path to the directory to be listed.
    * @param filter File name filter, or null to accept all files dir names.
    * @return List of file and directory names, or null if the path is not
    * a directory or cannot be accessed.
    */
   public static SplitListing listFiltered(final String root, final EntryFilter filter) {
      // File.list() returns null both for a missing path and for an unreadable one, and the two
      // are not told apart.
      String[] list = null;
      if (filter == null) {
         list = new File(root).list();
         if (list == null) {
            // AccessFailure or path is not a real directory.   
            // Note: java.io.File.exists() will not give us enough information.
            return null;
         }
         return new DirListing(root, list);
      }
      list = new File(root).list(new FilenameFilter() {
         public boolean accept(File dir, String filename) {
            // This local is unused; the check below only needs the directory and the name.
            final String path = dir.getPath();
            final File file = new File(dir, filename);
            // Each entry is stat'ed before filtering, so the filter gets its directory flag.
            return filter.accept(filename, file.isDirectory());
         }
      });
      if (list == null) {
         // AccessFailure or path is not a real directory.   
         // Note: java.io.File.exists() will not give us enough information.
         return null;
      }
      return new DirListing(root, list);
   }

   /**
    * Retrieve the list of file objects in a directory without filtering.
    * @param root Path to the directory to be listed.
    * @return List of file objects, or null if the path is not a directory,
    * or cannot be accessed for some reason.
    * @deprecated
    */
   public static @Deprecated File[] listFiles(final String root) {
      // Stays null when root is null or cannot be listed.
      File[] files = null;
      FileUtils2.NameList list = listFiltered(root, null);
      if (root != null && list != null) {
         try {
            final int count = list.size();
            files = new File[count];
            for (int pos = 0; pos < count; ++pos) {
               files[pos] = new File(root, list.get(pos));
            }
         } catch (Throwable t) {
            list.clear();
            throw t;
         }
      }
      if (list != null) {
         list.clear();
      }
      return files;
   }

   /**
    * Retrieves a prefix subset of the files and directories in an array.
    * The advantage is that new java.lang.String objects and string backing
    * store are not created for the items in the new list of names.
    * However new array is allocated to hold the prefix section.
    * @param entries The list of entries to copy a prefix of.
    * @param prefixLen The new length, must be less than entries.length.
    * @return String array of leading items, of length prefixLen.
    */
   public static String[] copyPrefix(String[] entries, int prefixLen) {
      // Asserts a strictly shorter prefix, although the callers in this file pass the full length.
      assert entries.length > prefixLen;
      //noinspection AndroidLintNewApi
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
         return Arrays.copyOf(entries, prefixLen);
      }
      String[] newNames = new String[prefixLen];
      for (int pos = 0; pos < prefixLen; ++pos) {
         newNames[pos] = entries[pos];
      }
      return newNames;
   }
}

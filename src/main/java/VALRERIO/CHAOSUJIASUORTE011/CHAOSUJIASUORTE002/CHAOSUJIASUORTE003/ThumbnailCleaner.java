/*
 * Finds image thumbnails to report as junk, as an AsyncTask that hands each finding to a
 * TaskCallback. doInBackground runs cleanThumbnails, which first reports extra thumbnail rows kept
 * for the same image. It then lists the files in two hidden thumbnail folders into
 * mThumbActualFiles and matches them against media store thumbnail rows, checking in batches of 50
 * whether the linked images still exist. Findings build up in one shared ThumbnailProgress: its
 * first publication is that object itself, and later ones are new items carrying only the size
 * added since. onProgressUpdate passes these to the listener on the UI thread, and onPostExecute
 * calls listener.onResume at the end.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import common.collection.IntKeyMap;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CancelCheck;
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.ThumbnailProgress;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;

/**
 * Raw AsyncTask: the params are ignored, progress values are ThumbnailProgress arrays and the
 * result is the Boolean returned by cleanThumbnails.
 */
public final class ThumbnailCleaner extends AsyncTask {
   public Context context;
   public TaskCallback listener;
   /**
    * Column 0 of each projection is read by position as the file path; the constructor replaces it
    * with the display name from API 29.
    */
   public String[] imageProjection = new String[]{"_data", "_size", "_id"};
   public String[] thumbProjection = new String[]{"_data", "_id", "image_id", "kind"};

   public int counter = 0;
   public int lastIndex = -1;

   /**
    * Paths of the files found in the thumbnail folders. A file matched to a media store thumbnail
    * row is removed, so whatever remains after the matching pass has no row at all. Because this
    * is a set, a path listed twice is counted once.
    */
   public HashSet<String> mThumbActualFiles = new HashSet<>();

   /**
    * From API 29 only index 0 of each projection changes, to _display_name; the other assignments
    * write the same names again. Column positions stay the same, so the getString(0) reads
    * elsewhere still read column 0.
    */
   public ThumbnailCleaner(Context context, TaskCallback listener) {
      super();
      this.context = context;
      this.listener = listener;
      if (Build.VERSION.SDK_INT >= 29) {
         this.imageProjection[0] = "_display_name";
         this.imageProjection[1] = "_size";
         this.imageProjection[2] = "_id";
         this.thumbProjection[0] = "_display_name";
         this.thumbProjection[1] = "_id";
         this.thumbProjection[2] = "image_id";
         this.thumbProjection[3] = "kind";
      }

   }

   /**
    * Returns false only when code outside the inner media store block throws, such as the folder
    * listing. Failures while matching rows are swallowed and still return true.
    */
   public final Boolean cleanThumbnails() {
      try {
         ContentResolver resolver = this.context.getApplicationContext().getContentResolver();
         // This aggregate progress is shared by every scan step: each finding adds a path, its
         // length and a file count of one to it.
         ThumbnailProgress progress = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
         progress.setTag("junk_tag_RF_ObsoleteImageThumbnails");
         progress.setTitle("junk_tag_RF_ObsoleteImageThumbnails");
         progress.setSelected(true);
         progress.setTotal(1);
         progress.setStatus(1);
         progress.setKey("{BBC68FE2-151C-4a94-AD5C-DC37F6A5C852}");
         // Duplicates are scanned first with the same progress object. The returned flag tells the
         // later steps whether the aggregate has already been published once.
         boolean isProgressPublished = this.scanDuplicatedThumbs(null, resolver, progress, false);

         // Clearing here drops any paths left from an earlier run of this instance before the
         // folders are listed again.
         this.mThumbActualFiles.clear();
         String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/.thumbnails/";

         File file = new File(folder);
         if(file.exists() && file.isDirectory()) {
            File baseFile = new File(folder);
            File[] file_array = baseFile.listFiles();
            // listFiles may return null when the folder cannot be read; the loop then adds
            // nothing.
            for (int i = 0; file_array != null && i < file_array.length; i++) {
               if (file_array[i].isFile()) {
                  this.mThumbActualFiles.add(file_array[i].getAbsolutePath());
               }
            }
         }
         // the Pictures thumbnail folder is collected as well
         this.scanPicturesThumbnailDir();
         // From API 29 the media store gives no thumbnail paths to match the files against, so
         // each file found is reported as its own item and the media store is not queried below.
         // Before that, the check below keeps the thumbnails of images that still exist.
         if (Build.VERSION.SDK_INT >= 29 && mThumbActualFiles.size() > 0){

            for(Iterator t = mThumbActualFiles.iterator(); t.hasNext(); ) {
               String filePath = (String) t.next();
               // Each item carries the file length as its size, the full path as its key and the
               // last path segment as its title; for /x/.thumbnails/123.jpg the title is 123.jpg.
               ThumbnailProgress progressMedia = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
               progressMedia.setSize((new File(filePath)).length());
               progressMedia.setKey(filePath);
               progressMedia.setSelected(true);
               String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
               progressMedia.setTitle(fileName);
               try {
                  // The 50 ms pause before each publication means a folder of 200 files takes at
                  // least 10 seconds here.
                  Thread.sleep(50);
               } catch (Exception e) {
                  e.getLocalizedMessage();
               }
               this.publishProgress(new ThumbnailProgress[]{progressMedia});
            }

            return Boolean.valueOf(true);
         }

         Cursor cursor = null;
         try {
            cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, this.thumbProjection, (String) null, (String[]) null, (String) null);
            if (cursor != null && cursor.getCount() != 0){
               IntKeyMap entries = new IntKeyMap();
               // condition builds an SQL list of image ids. It starts as "(" and gets a comma only
               // once it holds an id, so ids 7 then 9 give "(7,9" before the closing parenthesis
               // is added.
               String condition = "(";

               while(cursor.moveToNext()) {

                  String thumbPath = cursor.getString(0);
                  if (Build.VERSION.SDK_INT >= 29) {
                     long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                     // From API 29 the path is the path part of the images content URI with this
                     // row's id appended.
                     thumbPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id).getPath();
                  }
                  int thumbnailId = cursor.getInt(cursor.getColumnIndex("_id"));
                  int imageId = cursor.getInt(cursor.getColumnIndex("image_id"));

                  // Only rows whose path is among the listed files join the batch. The match also
                  // removes the path from the set, so the path is not counted again as a leftover
                  // at the end.
                  if (this.mThumbActualFiles.contains(thumbPath)) {
                     this.mThumbActualFiles.remove(thumbPath);
                     ThumbEntry entry = new ThumbEntry();
                     entry.path = thumbPath;
                     entry.thumbId = thumbnailId;
                     entry.imageId = imageId;
                     entry.isObsolete = true;
                     if (condition.length() != 1) {
                        condition = condition + ",";
                     }

                     condition = condition + Long.toString((long) imageId);
                     // The map is keyed by image id, so a second row for the same image replaces
                     // the first entry while its id is appended to condition again.
                     entries.put(imageId, entry);
                     // Batches of 50 keep the IN list of each images query bounded. After the
                     // check the map is emptied, and condition restarts as "(" on every branch.
                     if (entries.size() >= 50) {
                        condition = condition + ")";
                        long previousSize = progress.getSize();
                        boolean hadObsolete = this.sumObsoleteThumbs(resolver, entries, condition, progress);
                        entries.clear();
                        long currentSize = progress.getSize();
                        if (this.listener != null && hadObsolete) {
                           // The first publication sends the aggregate itself. Later ones send a
                           // new item holding only this batch's growth, e.g. 4096 bytes when the
                           // total went from 10000 to 14096.
                           if (!isProgressPublished) {
                              Thread.sleep(50);
                              this.publishProgress(new ThumbnailProgress[]{progress});
                              isProgressPublished = true;
                              condition = "(";
                           } else {
                              ThumbnailProgress progressMedia = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
                              progressMedia.setSize(currentSize - previousSize);
                              progressMedia.setSelected(progress.isSelected());
                              Thread.sleep(50);
                              this.publishProgress(new ThumbnailProgress[]{progressMedia});
                              condition = "(";
                           }
                        } else {
                           condition = "(";
                        }
                     }
                  }
               }

               // Closing here and nulling the reference keeps the finally block from closing the
               // cursor a second time.
               if (!cursor.isClosed()) {
                  cursor.close();
                  cursor = null;
               }

               // The last partial batch, with fewer than 50 entries, is checked the same way.
               if(!entries.isEmpty()) {
                  condition = condition + ")";
                  long previousSize = progress.getSize();
                  boolean hadObsolete = this.sumObsoleteThumbs(resolver, entries, condition, progress);
                  long currentSize = progress.getSize();
                  if (this.listener != null && hadObsolete) {
                     if (!isProgressPublished) {
                        Thread.sleep(50);
                        this.publishProgress(new ThumbnailProgress[]{progress});
                        isProgressPublished = true;
                     } else {
                        ThumbnailProgress progressMedia = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
                        progressMedia.setSize(currentSize - previousSize);
                        progressMedia.setSelected(progress.isSelected());
                        Thread.sleep(50);
                        this.publishProgress(new ThumbnailProgress[]{progressMedia});
                     }
                  }
               }
               // files left without a media store row are counted as obsolete too
               if (!this.mThumbActualFiles.isEmpty()) {
                  // The size grows only by file lengths, so the publication below happens only if
                  // at least one leftover file has a nonzero length.
                  long previousSize = progress.getSize();
                  Iterator fileiterator = this.mThumbActualFiles.iterator();

                  String filePath;
                  long fileSize;
                  while(fileiterator.hasNext()) {
                     filePath = (String) fileiterator.next();
                     fileSize = (new File(filePath)).length();
                     progress.addPath(filePath);
                     progress.setSize(progress.getSize() + fileSize);
                     progress.setFileCount(progress.getFileCount() + 1L);
                  }

                  long currentSize = progress.getSize();
                  if (this.listener != null && currentSize > previousSize) {
                     if (!isProgressPublished) {
                        Thread.sleep(50);
                        this.publishProgress(new ThumbnailProgress[]{progress});
                     } else {
                        ThumbnailProgress progressMedia = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
                        progressMedia.setSize(currentSize - previousSize);
                        progressMedia.setSelected(progress.isSelected());
                        Thread.sleep(50);
                        this.publishProgress(new ThumbnailProgress[]{progressMedia});
                     }
                  }
               }

            }
         } catch (Throwable e) {
            e.getLocalizedMessage();
         } finally {
            if (cursor != null && !cursor.isClosed()) {
               cursor.close();
            }
         }
         // Errors in the media store block are swallowed by the inner catch, so this point returns
         // true even if matching stopped part way.
         return Boolean.valueOf(true);
      } catch (Throwable e) {
         return Boolean.valueOf(false);
      }
   }

   /**
    * Takes a batch of entries that are all marked obsolete and queries the images table for their
    * ids. Each returned image whose file exists clears the mark on its entry. Entries still marked
    * are added to progress, and the method returns true if any were. For entries 7 and 9 with
    * condition "(7,9)", a row for image 7 whose file exists leaves only entry 9 to be counted. The
    * method returns false without querying when the resolver is null or the condition or map is
    * empty.
    */
   public final boolean sumObsoleteThumbs(ContentResolver resolver, IntKeyMap entries, String condition, ThumbnailProgress progress) {
      boolean hadObsolete = false;
      if (resolver != null && !TextUtils.isEmpty(condition) && !entries.isEmpty()) {
         Cursor cursor = null;
         try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.imageProjection, "_id IN " + condition, (String[]) null, (String) null);
            while (cursor != null && cursor.moveToNext()) {
               try {
                  int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                  String filePath = cursor.getString(0);
                  if (Build.VERSION.SDK_INT >= 29) {
                     long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                     filePath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id).getPath();
                  }

                  // An image row whose file is missing does not protect its thumbnail, so the
                  // entry keeps its obsolete mark.
                  if (!(new File(filePath)).exists()) {
                     continue;
                  }

                  ThumbEntry entry = (ThumbEntry) entries.get(imageId);
                  if (entry == null) {
                     continue;
                  }

                  // the image still exists, so its thumbnail is in use
                  entry.isObsolete = false;
               } catch (Exception e) {
                  // a row that cannot be read is skipped
               }
            }
         } catch (Throwable e) {
            // the rows read so far are kept
         }

         // The cursor is closed outside the try, so it is released whether the loop ended normally
         // or by a throw.
         if (cursor != null && !cursor.isClosed()) {
            cursor.close();
         }

         if (entries.values() != null) {
            for (ThumbEntry entry : (Collection<ThumbEntry>) entries.values()) {
               if (entry.isObsolete) {
                  long fileSize = (new File(entry.path)).length();
                  progress.addPath(entry.path);
                  progress.setSize(progress.getSize() + fileSize);
                  progress.setFileCount(progress.getFileCount() + 1L);
                  // Thumbnail and image ids are single values on the progress, so after the loop
                  // they hold those of the last obsolete entry visited.
                  progress.setThumbId(entry.thumbId);
                  progress.setImageId(entry.imageId);
                  hadObsolete = true;
               }
            }
         }
      }
      return hadObsolete;
   }

   /**
    * Finds images with more than one thumbnail row. For each one it lists the thumbnail rows,
    * highest id first, and adds every existing file except the first to progress. Returns whether
    * the aggregate progress was published. A null cancelCheck means the scan never stops early.
    * Example: rows 41, 30 and 12 for one image, with all files present, add 30 and 12 to progress,
    * which is two files.
    */
   public final boolean scanDuplicatedThumbs(CancelCheck cancelCheck, ContentResolver resolver, ThumbnailProgress progress, boolean alreadyPublished) {
      ArrayList entries = new ArrayList<>();
      Cursor cursor;
      boolean isProgressPublished;
      try {
         // the selection closes the WHERE clause to group the thumbnails by image
         cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"image_id"}, "0 == 0) GROUP BY (image_id) HAVING (COUNT(image_id) > 1", (String[]) null, (String) null);
         isProgressPublished = false;
      } catch (Throwable e) {
         return false;
      }

      while (cursor != null) {
         int imageId;
         try {
            // Cancellation is checked once per image, before that image's thumbnails are read.
            if (!cursor.moveToNext() || cancelCheck != null && cancelCheck.isCancelled()) {
               break;
            }
            imageId = cursor.getInt(cursor.getColumnIndex("image_id"));
         } catch (Exception e) {
            e.printStackTrace();
            if (!cursor.isClosed()) {
               cursor.close();
            }
            return false;
         } catch (Throwable e) {
            if (!cursor.isClosed()) {
               cursor.close();
            }
            return false;
         }

         Cursor thumbCursor;
         try {
            thumbCursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "image_id=?", new String[]{Integer.valueOf(imageId).toString()}, "_id desc");
         } catch (Exception e) {
            continue;
         } catch (Throwable e) {
            return false;
         }

         try {
            while (thumbCursor != null && thumbCursor.moveToNext()) {
               int thumbId = thumbCursor.getInt(thumbCursor.getColumnIndex("_id"));
               String filePath = thumbCursor.getString(thumbCursor.getColumnIndex("_data"));
               File thumbFile = new File(filePath);
               // Rows whose file is missing, or is not a regular file, are left out. They neither
               // count as duplicates nor serve as the kept copy.
               if (thumbFile.exists() && thumbFile.isFile()) {
                  ThumbEntry entry = new ThumbEntry();
                  entry.path = filePath;
                  entry.thumbId = thumbId;
                  entries.add(entry);
               }
            }

            if (entries.size() > 1) {
               // the thumbnail with the highest id is kept, the others are duplicates
               Iterator iterator = entries.iterator();
               if (iterator != null && iterator.hasNext()) {
                  iterator.next();
                  iterator.remove();
               }

               long previousSize = progress.getSize();
               for (ThumbEntry entry : (ArrayList<ThumbEntry>) entries) {
                  long fileSize = (new File(entry.path)).length();
                  progress.addPath(entry.path);
                  progress.setSize(progress.getSize() + fileSize);
                  progress.setFileCount(progress.getFileCount() + 1L);
                  progress.setThumbId(entry.thumbId);
               }

               long addedSize = progress.getSize() - previousSize;
               if (this.listener != null && addedSize > 0L) {
                  // On the first finding the aggregate is published and a delta item follows, so
                  // the listener gets two updates for that image. Later images send only the
                  // delta.
                  if (!isProgressPublished) {
                     isProgressPublished = true;
                     Thread.sleep(50);
                     this.publishProgress(new ThumbnailProgress[]{progress});
                     entries.clear();
                  }

                  ThumbnailProgress progressMedia = new ThumbnailProgress(MediaItemType.USELESSTHUMBNAIL);
                  progressMedia.setSize(addedSize);
                  progressMedia.setSelected(progress.isSelected());
                  Thread.sleep(50);
                  this.publishProgress(new ThumbnailProgress[]{progressMedia});
               }
            }
         } catch (Exception e) {
            // the thumbnails of this image are dropped below
         } catch (Throwable e) {
            return false;
         }

         try {
            // Clearing per image keeps one image's duplicates from mixing with the next one's,
            // including after a caught Exception.
            entries.clear();
            if (thumbCursor != null) {
               thumbCursor.close();
            }
         } catch (Throwable e) {
            // the scan goes on with the next image
         }
      }

      if (cursor != null && !cursor.isClosed()) {
         cursor.close();
      }
      return isProgressPublished;
   }

   /**
    * Adds the regular files of the Pictures thumbnail folder to the same set as the DCIM folder.
    * It returns true in every case, whether or not the folder exists.
    */
   public final boolean scanPicturesThumbnailDir() {
      String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/.thumbnails/";

      File file = new File(folder);
      if(file.exists() && file.isDirectory()) {
         File baseFile = new File(folder);
         File[] file_array = baseFile.listFiles();
         for (int i = 0; file_array != null && i < file_array.length; i++) {
            if (file_array[i].isFile()) {
               this.mThumbActualFiles.add(file_array[i].getAbsolutePath());
            }
         }
      }
      return true;
   }

   /**
    * Runs on the worker thread and ignores whatever params are passed.
    */
   @Override
   public final Object doInBackground(Object[] params) {
      return this.cleanThumbnails();
   }

   /**
    * Runs on the UI thread after the scan. listener.onResume is called whatever the result, so the
    * listener is not told whether the scan succeeded.
    */
   @Override
   public final void onPostExecute(Object result) {
      Boolean succeeded = (Boolean) result;
      super.onPostExecute(succeeded);
      if (this.listener != null) {
         this.listener.onResume();
      }

   }

   /**
    * Runs on the UI thread for each publishProgress call. Every call in this class passes a
    * one-element array, and only its first element is forwarded.
    */
   @Override
   public final void onProgressUpdate(Object[] values) {
      ThumbnailProgress[] progresses = (ThumbnailProgress[]) values;
      super.onProgressUpdate(progresses);
      if (this.listener != null) {
         this.listener.onThumbnailProgress(progresses[0]);
      }

   }

   /**
    * Holds one thumbnail row. cleanThumbnails sets isObsolete to true when it creates the entry,
    * and sumObsoleteThumbs clears it when the image file exists. scanDuplicatedThumbs sets only
    * path and thumbId.
    */
   public final class ThumbEntry {
      public int imageId;
      public boolean isObsolete;
      public String path;
      public int thumbId;
   }
}

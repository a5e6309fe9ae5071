/*
 * Runs the same MediaStore image query on an AsyncTask worker thread and keeps only rows whose
 * path contains "Screenshots". Each kept row becomes a MediaItem that travels from publishProgress
 * through onProgressUpdate to listener.onMediaItem. At the end, onPostExecute reports either
 * completion or failure code 10. The context and listener come from the constructor, and scanMedia
 * sets the folders field before querying. Results arrive newest-modified first because of the
 * query's sort order.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004.PathUtils;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FolderListProvider;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;

import java.io.File;
import java.util.ArrayList;

/**
 * Same scan as PhotoScanTask, but keeps only paths containing "Screenshots" and reports them under
 * FileType.SCREENSHOT.
 */
public final class ScreenshotScanTask extends AsyncTask {
    /**
     * Computed once at class load by appending "/DCIM/Camera" to the external storage root, so
     * "/storage/emulated/0" gives "/storage/emulated/0/DCIM/Camera".
     */
    public static final String cameraDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    /**
     * Decimal text of the String hashCode of the camera path with PathUtils's trailing separator;
     * hash values can be negative, so the text may begin with "-".
     */
    public static final String cameraDirKey = String.valueOf(PathUtils.withTrailingSeparator(cameraDir).hashCode());
    public Context context;
    public TaskCallback listener;
    /**
     * Null until scanMedia assigns the provider's list or a one-entry list holding the storage
     * root.
     */
    public ArrayList<String> folders = null;

    /**
     * Stores the context used for the content resolver and the callback for results; no work
     * starts here.
     */
    public ScreenshotScanTask(Context context, TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Any Throwable from the scan becomes false, so onPostExecute reports onFailure (code 10)
     * instead of the task crashing.
     */
    public final Boolean scan() {
        try {
            return scanMedia();
        } catch (Throwable th) {
            return false;
        }
    }

    @TargetApi(11)
    public final boolean scanMedia() {
        String rootPath = Environment.getExternalStorageDirectory().toString();
        FolderListProvider storageHelper = new FolderListProvider();
        folders = storageHelper.listFolders();
        // If the provider returns null, the storage root becomes the only folder; the method
        // returns false early only when the root text is also empty.
        if (!TextUtils.isEmpty(rootPath) && folders == null) {
            ArrayList<String> arrayList = new ArrayList<>();
            folders = arrayList;
            arrayList.add(rootPath);
        }
        if (folders == null) {
            return false;
        }

        // Positions matter because rows are read by index: 0 id, 1 path, 2 size, 3 modified, 4
        // MIME type, 6 date taken, 7 date added; slot 5 is not read.
        String[] project = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED};
        // From Android 10 slot 5 is filled with _ID in place of the media-type column, so every
        // index the loop reads stays the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            project = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED};

        }
        Cursor cursor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 only the images table is queried, keeping files with size above
                // zero, newest modified first.
                cursor = context.getContentResolver().query(MediaStore.Images.Media.getContentUri("external"),
                        project,
                        MediaStore.MediaColumns.SIZE + " > 0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            } else {
                // Before Android 10 the files table is queried for media_type 1 or 3, MediaStore's
                // image and video types; video rows are dropped later by the MIME check.
                cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        project,
                        "(media_type=1 or media_type=3) and format!=12289 and _size > 0",
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            }

            new StringBuilder("###query:").append(cursor);
            if (cursor != null) {
                new StringBuilder("###query count:").append(cursor.getCount());
                // Lookup by name throws if a column is missing, which is caught below and ends
                // in a false result.
                int id = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
                int pathLoc = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                try {
                    if (cursor.moveToFirst()) {

                        do {
                            long mediaId = cursor.getLong(0);
                            String path = cursor.getString(1);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // pathLoc is the index of DATA, which the projection also puts at
                                // slot 1.
                                path = cursor.getString(pathLoc);
                            }
                            long size = cursor.getLong(2);
                            long timeModified = cursor.getLong(3);
                            String mimeType = cursor.getString(4);
                            long timeTaken = cursor.getLong(6);
                            long timeAdded = cursor.getLong(7);
                            // Null or empty paths are skipped before the screenshot test.
                            if (!TextUtils.isEmpty(path)) {
                                // The match is case-sensitive:
                                // "/storage/emulated/0/Pictures/Screenshots/a.png" passes, but a
                                // folder named "screenshots" does not.
                                if (path.contains("Screenshots")) {//是截屏
                                    // Screenshots are built with the same MYPHOTO category as
                                    // photos; only the FileType passed to the listener tells them
                                    // apart.
                                    MediaItem mediaItem = new MediaItem(MediaItemType.MYPHOTO);
                                    mediaItem.setPath(path);
                                    mediaItem.setMediaId(mediaId);
                                    mediaItem.setLastModified(timeModified);
                                    mediaItem.setSize(size);
                                    mediaItem.setMimeType(mimeType);
                                    // Media type 1 is set on every item regardless of the row's
                                    // own value.
                                    mediaItem.setMediaType(1);
                                    mediaItem.setDateTaken(timeTaken);
                                    mediaItem.setDateAdded(timeAdded);
                                    // The item name is the final path segment, for example
                                    // "a.png".
                                    mediaItem.setName(new File(mediaItem.getPath()).getName());
                                    new StringBuilder("###PHOTO mediaFile:").append(mediaItem);
                                    TaskCallback currentListener = listener;
                                    // Rows with a null MIME type are skipped so later rows are
                                    // still reported.
                                    if (currentListener != null && mediaItem.getMimeType() != null && !mediaItem.getMimeType().contains("video")) {
                                        // Each published item costs a 50 ms pause, so 40
                                        // screenshots take at least 2 s; an interrupt raised here
                                        // is caught by the handler below.
                                        Thread.sleep(50L);
                                        MediaItem[] items = new MediaItem[1];
                                        items[0] = mediaItem;
                                        // The single-item array is queued for delivery on the main
                                        // thread in onProgressUpdate.
                                        publishProgress(items);
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any exception inside the row loop stops iteration, but items already sent
                    // stay delivered and the scan still ends with true.
                    e.printStackTrace();
                } finally {
                    // Closes the cursor on both normal and exceptional exit from the loop.
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e2) {
            // Errors from the query or the column lookups land here and make the scan report
            // false.
            StringBuilder message = new StringBuilder("doScan: ");
            message.append(e2.toString());
            return false;
        } catch (Throwable th) {
            // Non-Exception throwables propagate to scan, which converts them to false.
            throw th;
        }
        return true;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        // Execute arguments are not used; the scan runs on the worker thread.
        return scan();
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // The cast is safe from null because scan returns only true or false.
        Boolean bool = (Boolean) result;
        super.onPostExecute(bool);
        if (listener != null) {
            if (bool.booleanValue()) {
                // True reports completion after the progress updates queued during the scan; false
                // reports failure code 10 with a null second argument.
                listener.onFileType(FileType.SCREENSHOT);
            } else {
                listener.onFailure(10, null);
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onProgressUpdate(Object[] objArr) {
        MediaItem[] mediaFiles = (MediaItem[]) objArr;
        super.onProgressUpdate(mediaFiles);
        // Called on the main thread with exactly one item, taken from index 0 of the published
        // array.
        listener.onMediaItem(FileType.SCREENSHOT, mediaFiles[0]);
    }
}

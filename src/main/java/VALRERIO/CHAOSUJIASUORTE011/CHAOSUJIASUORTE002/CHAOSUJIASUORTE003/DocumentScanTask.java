/*
 * Lists files from the external MediaStore, keeps the ones that still exist on disk and whose MIME
 * type matches one of six document extensions, and reports each one to a TaskCallback.
 * doInBackground hands off to scanDocuments, which publishes one MediaItem per match.
 * onProgressUpdate forwards each item under FileType.DOC, and onPostExecute then signals that the
 * DOC type is complete.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask that reports each found document as a progress update and returns true when done.
 */
public final class DocumentScanTask extends AsyncTask {
    public Context context;
    public TaskCallback listener;

    public DocumentScanTask(Context context, TaskCallback scanTaskCallback) {
        this.context = context;
        this.listener = scanTaskCallback;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Runs on the worker thread; scanDocuments always returns true.
        return scanDocuments();
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Called once after the scan, so listeners may treat onFileType(DOC) as the end of
        // document items.
        super.onPostExecute((Boolean) obj);
        if (this.listener != null) {
            this.listener.onFileType(FileType.DOC);
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        // Each update carries exactly one item, at index 0.
        if (this.listener != null) {
            this.listener.onMediaItem(FileType.DOC, ((MediaItem[]) objArr)[0]);
        }
    }

    public final Boolean scanDocuments() {
        Cursor cursor = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" 1==1 and ( ");
        stringBuilder.append(" _data like '%.doc' or _data like '%.pdf' or _data like '%.wps' or _data like '%.txt' or _data like '%.ppt' or _data like '%.pptx' or _data like '%.docx' or _data like '%.rtf' or _data like '%.xls' or _data like '%.xml' or _data like '%.xlsx'");
        stringBuilder.append(")");
        try {
            // Filtering is by the mime_type column, so these extensions are first turned into MIME
            // types with MimeTypeMap.
            List arrayList = new ArrayList();
            arrayList.add("pdf");
            arrayList.add("csv");
            arrayList.add("doc");
            arrayList.add("docx");
            arrayList.add("xls");
            arrayList.add("xlsx");
            List arrayList2 = new ArrayList();
            for (String mimeTypeFromExtension : (List<String>) arrayList) {
                arrayList2.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeFromExtension));
            }
            // No selection is passed, so every external file row is read and filtered in code;
            // only four columns are fetched.
            cursor = this.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_data", "mime_type", "_size", "title"}, null, null, null);
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String string = cursor.getString(cursor.getColumnIndex("_data"));
                // Rows whose file no longer exists on disk are skipped.
                if (new File(string).exists()) {
                    long j = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    String string2 = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    // Takes the text after the last separator; with no separator, lastIndexOf
                    // gives -1 and the whole path is kept.
                    String substring = string.substring(string.lastIndexOf(File.separatorChar) + 1);
                    if (arrayList2.contains(string2)) {
                        MediaItem item = new MediaItem();
                        item.setPath(string);
                        item.setSize(j);
                        item.setMimeType(string2);
                        if (substring == null) {
                            substring = "";
                        }
                        item.setName(substring);
                        // Items are built for every match, but they are published only when a
                        // listener is set.
                        if (this.listener != null) {
                            new StringBuilder("#########scanDocs publishProgress path:").append(string);
                            // Waits 50 ms before each publish, so each match adds time; for
                            // example, 200 documents add about 10 seconds.
                            Thread.sleep(50);
                            publishProgress(new MediaItem[]{item});
                        }
                    }
                }
            }
            // Closes the cursor on the normal path; the catch blocks close it when an exception
            // ends the loop early.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // only failures while reading the cursor are printed
            if (cursor != null) {
                e.printStackTrace();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            // Any other Throwable is printed and not rethrown, so the method still returns true.
            if (!(cursor == null || cursor.isClosed())) {
                cursor.close();
            }
            th.printStackTrace();
        }
        // Always true, so the caller cannot tell a failed scan from one that finished.
        return Boolean.valueOf(true);
    }
}

package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType;

public final class AudioScanTask extends AsyncTask {
    // Folder fragments of known recorder apps, mapped to the extensions they write.
    public static final HashMap<String, String> folderExtensions = new HashMap<String, String>() {
        {
            this.put("record", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("Record", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("录音", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/sounds", ".m4a");
            this.put("/Sounds", ".m4a");
            this.put("/TZoomer Calls", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/vluyin", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/mcr", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/匹诺曹", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/CallService", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/callx", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/Eupheme", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/TotalRecall", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/Trigma", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/airvoice", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/voice360", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/语音实录", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/androrec", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/Secretary", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/total_recall", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/Sanity", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/ACRCalls", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/call-spy", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/ultimatevr,", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/voix", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/r10recording", ".wav");
            this.put("/myrecordings", ".mp3");
            this.put("/recoredingapp", ".wav");
            this.put("/果冻录音", ".mp3");
            this.put("/guodong", ".mp3");
            this.put("/radiorecord", ".mp3");
            this.put("/voice changer", ".wav");
            this.put("/FM Recording", ".ogg");
            this.put("/smartvoicerecorder", ".wav");
            this.put("/VoicePRO", ".mp3.wav");
            this.put("/EasyVoiceRecorder", ".wav");
            this.put("/voicerecorder", ".mp3.amr.wav.3gp.m4a");
            this.put("/RecForge", ".mp3.wav");
            this.put("/hifirecordings", ".mp3.wav.aac.m4a.");
            this.put("/my_sounds", ".3gp");
            this.put("/VirtualRecorder", ".pcm");
            this.put("/supervoicerecorder", ".mp3");
            this.put("/recordings/music recordings", ".mp3.wav");
            this.put("/finalrecord", ".wav");
            this.put("/Recorders", ".mp3");
            this.put("/parrot", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/SoomSoft/DaRecorder", ".mp3");
            this.put("/AsusSoundRecorder", ".mp3.amr.wav.ogg.aac.m4a.mrm");
            this.put("/sound_recorder", ".3gpp.amr.mp3");
            this.put("/Записанные звонки", ".amr");
            this.put("/audiorecorder", ".mp4");
        }
    };
    public Context context;
    public TaskCallback listener;
    public String titleColumn = "title";

    public AudioScanTask(Context context, TaskCallback listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    // Flags the item as a recording when its path contains a known recorder folder with a matching extension.
    public static void classifyAudio(MediaItem item) {
        String path = item.getPath();
        int dotIndex;
        // A path with no dot leaves the record type untouched, so the item keeps whatever value it
        // already had.
        if((dotIndex = path.lastIndexOf(".")) >= 0) {
            Iterator<String> keys = folderExtensions.keySet().iterator();

            String folder;
            do {
                if(!keys.hasNext()) {
                    // Every key was tried and none matched, so the item is marked as not a
                    // recording.
                    item.setAudioType(0);
                    return;
                }

                folder = keys.next();
            } while(path.indexOf(folder) < 0 || folderExtensions.get(folder).indexOf(path.substring(dotIndex)) < 0);

            item.setAudioType(1);
        }

    }

    public final Boolean scanMediaFiles() {
        try {
            List<String> extensions = new ArrayList<>();
            extensions.add(".mp3");
            extensions.add(".3gpp");
            extensions.add(".wav");
            extensions.add(".aac");
            extensions.add(".ogg");

            // Audio files directly under the storage root or one folder below it
            for (File file : new File("/sdcard/").listFiles()) {
                if (file.isFile()) {
                    // Every extension is tested against the file, so a file can be published more
                    // than once only if two entries both match its name.
                    for (String extension : extensions) {
                        if (file.getPath().endsWith(extension)) {
                            MediaItem item = new MediaItem(MediaItemType.MYAUDIO);
                            item.setPath(file.getPath());
                            classifyAudio(item);
                            item.setSize(file.length());
                            item.setMimeType("audio/*");
                            item.setMediaType(2);
                            item.setTitle(file.getName());
                            item.setDuration(0L);
                            item.setArtist("");
                            // Sleeps 50 ms before each item, so the scan takes at least items × 50
                            // ms; for example, 200 audio files add 10 seconds.
                            Thread.sleep(50L);
                            this.publishProgress(new MediaItem[]{item});
                        }
                    }
                } else {
                    // Only one level of folders below the root is read; deeper folders are
                    // ignored.
                    for (File child : file.listFiles()) {
                        if (child.isFile()) {
                            for (String extension : extensions) {
                                if (child.getPath().endsWith(extension)) {
                                    MediaItem item = new MediaItem(MediaItemType.MYAUDIO);
                                    item.setPath(child.getPath());
                                    classifyAudio(item);
                                    item.setSize(child.length());
                                    item.setMimeType("audio/*");
                                    item.setMediaType(2);
                                    item.setTitle(child.getName());
                                    item.setDuration(0L);
                                    item.setArtist("");
                                    Thread.sleep(50L);
                                    this.publishProgress(new MediaItem[]{item});
                                }
                            }
                        }
                    }
                }
            }

            String[] projection;
            // On API 29 and later the row _id is read instead of "_data", and "distinct" is placed
            // inside the column name to drop duplicate paths on older releases.
            if (Build.VERSION.SDK_INT >= 29) {
                projection = new String[]{"_id", "mime_type", "_size", "artist", this.titleColumn, "duration"};
            } else {
                projection = new String[]{"distinct _data", "mime_type", "_size", "artist", this.titleColumn, "duration"};
            }

            // Rows whose size is zero are excluded in the query itself.
            Cursor cursor = this.context.getContentResolver().query(MediaStore.Audio.Media.getContentUri("external"), projection, "_size > 0", null, null);
            if (cursor != null) {
                StringBuilder countLog = new StringBuilder("######scanAudio COUNT:");
                countLog.append(cursor.getCount());
            }

            try {
                while (cursor != null && cursor.moveToNext()) {
                    // _id is read on every release, so on the pre-29 projection
                    // getColumnIndexOrThrow throws; the inner catch then ends the loop.
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    // The path comes from the content URI with the id appended, and a row is
                    // skipped when no file exists at that path.
                    String path = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + id).getPath();
                    StringBuilder pathLog = new StringBuilder("######scanAudio path:");
                    pathLog.append(path);
                    if (!(new File(path)).exists()) {
                        continue;
                    }

                    long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(this.titleColumn));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                    // An empty artist and the MediaStore placeholder "<unknown>" are both mapped
                    // to the same tag string.
                    if (TextUtils.isEmpty(artist)) {
                        artist = "junk_tag_audio_manager_unknown_artist";
                    } else if (artist.equals("<unknown>")) {
                        artist = "junk_tag_audio_manager_unknown_artist";
                    }

                    if (TextUtils.isEmpty(title)) {
                        // The fallback title is the file name without its extension; a path with
                        // no dot makes the end index -1 and substring throws.
                        title = path.substring(path.lastIndexOf(File.separatorChar) + 1, path.lastIndexOf("."));
                    }

                    MediaItem item = new MediaItem(MediaItemType.MYAUDIO);
                    item.setPath(path);
                    classifyAudio(item);
                    item.setSize(size);
                    item.setMimeType(mimeType);
                    item.setMediaType(2);
                    item.setTitle(title);
                    item.setDuration(duration);
                    item.setArtist(artist);
                    // Unlike the file-system pass, these rows are published only when a listener
                    // is present.
                    if (this.listener != null) {
                        Thread.sleep(50L);
                        this.publishProgress(new MediaItem[]{item});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            // Any failure is swallowed, and the method always reports TRUE, so onDone runs even
            // after a partial scan.
            t.getLocalizedMessage();
        }

        return Boolean.TRUE;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        return this.scanMediaFiles();
    }

    @Override
    public final void onPostExecute(Object result) {
        // The cast matches scanMediaFiles, which always returns a Boolean.
        super.onPostExecute((Boolean)result);
        if(this.listener != null) {
            this.listener.onFileType(FileType.AUDIO);
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // Each publishProgress call passes one MediaItem array, so only items[0] is forwarded.
        MediaItem[] items = (MediaItem[])values;
        super.onProgressUpdate(items);
        if(this.listener != null) {
            this.listener.onMediaItem(FileType.AUDIO, items[0]);
        }
    }
}

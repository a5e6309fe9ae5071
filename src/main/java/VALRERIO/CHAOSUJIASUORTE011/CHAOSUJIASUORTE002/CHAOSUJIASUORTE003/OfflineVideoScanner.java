package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import cleaner.engine.scan.common.StorageUtil;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FolderListProvider;
import app.core.codec.StringCodec;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CHAOSUJIASUORTE002.DirScanner;
import app.core.util.file.FileLister;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.EntryFilter;
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE004.FileScanner;
import app.core.util.scan.LogConfig;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem2;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.MediaItemType;
import app.data.model.probe.DatabaseProbe;

public final class OfflineVideoScanner extends AsyncTask<Object, MediaItem, Boolean> {

    public static String[] externalCacheDirs = new String[]{
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
    };
    public static String[] legacyCacheDirs = new String[]{
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
    };

    public static String[] modernCacheDirs = new String[]{
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),

    };

    public static String[] videoAppPackages = new String[]{
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
            new String(StringCodec.decode("")),
    };
    private static final String PLAYTIME = "seconds";
    private static final String LASTPLAYTIME = "lastPlayTime";
    private static final String FINISHTIME = "finishtime";
    public String titleKey = "title";
    public List<PackageInfo> installedPackages;
    public Context context;
    public TaskCallback listener;
    public String externalStorageRoot = null;  // 内部存储
    public String otherStorageRoot = null; // 外部存储
    // Each set bit skips the app at the same index of videoAppPackages
    public long skipMask = 0;
    public long scanStartTime = 0;
    public ArrayList<String> scanRoots = null;
    public HashMap<String, String> labelCache = null;

    public OfflineVideoScanner(Context mContext, TaskCallback callback) {
        context = mContext;
        listener = callback;
        installedPackages = StorageUtil.getInstalledPackages(mContext.getApplicationContext());

        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        labelCache = new HashMap<>();
    }

    public final MediaItem parseOfflineItem(
            String packageName, String path, JSONObject videoInfo) {

        ArrayList mNoJpgJudge = new ArrayList<>();
        ArrayList mJpgJudge = new ArrayList<>();
        HashMap<String, Integer> mJudgePreload = new HashMap<>();
        mJudgePreload.put("1.png", 0);
        mJudgePreload.put("info", 0);
        mJudgePreload.put("youku.m3u8", 0);

        ArrayList<String> scanRoots = new ArrayList<>();
        scanRoots.add(path);
        FileScanner.scanPaths(mNoJpgJudge, mJpgJudge, scanRoots,
                mJudgePreload, false, 1);

        if (mNoJpgJudge.isEmpty()) return null;
        MediaItem item = new MediaItem(MediaItemType.MYVIDEO);
        item.setVideoType(3);
        item.extraFlag = 1;
        long vSize[] = new long[3];
        ArrayList<Object[]> vFileList = new ArrayList<>();
        DirScanner.scanEach(scanRoots, vSize, null);

        item.setSize(vSize[0]);
        item.setPath(path);
        item.setApk(packageName);
        String label = getAppLabel(packageName);
        item.setApkLabel(label);

        item.setThumbnail(path + File.separator + "1.png");
        try {
            for (Iterator<String> iterator = videoInfo.keys(); iterator.hasNext(); ) {
                String itemkey = iterator.next();
                if (itemkey.equals(titleKey)) {
                    item.setTitle(videoInfo.getString(itemkey));
                } else if (itemkey.equals(FINISHTIME)) {
                    long T = videoInfo.getLong(itemkey);
                    if (T != 0) {
                        item.sortValue = scanStartTime - T;
                    }
                } else if (itemkey.equals(LASTPLAYTIME)) {
                    long T = videoInfo.getLong(itemkey);
                    if (T != 0) {
                        item.setLastPlayTime(scanStartTime - T);
                    }
                } else if (itemkey.equals("playTime")) {
                    item.setLastPlayLength(videoInfo.getLong(itemkey) * 1000L);

                } else if (itemkey.equals(PLAYTIME)) {
                    item.setDuration(videoInfo.getLong(itemkey) * 1000L);
                }
            }
        } catch (JSONException ignored) {
        }
        return item;
    }

    public final void scanInstalledPackages() {
        if (installedPackages != null && this.scanRoots != null && !this.scanRoots.isEmpty()) {
            for (PackageInfo pkg : installedPackages) {
                String packageName = pkg.packageName;
                ArrayList<MediaItem2> items = new ArrayList<>();
                if ((0 == (skipMask & 1)) && packageName.equals(videoAppPackages[0])) {
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 2)) && packageName.equals(videoAppPackages[1])) {
                    scanSecondAppOffline(packageName, items);
                } else if ((0 == (skipMask & 4)) && packageName.equals(videoAppPackages[2])) {
                    scanThirdAppOffline(packageName, items);
                } else if ((0 == (skipMask & 8)) && packageName.equals(videoAppPackages[3])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean tencentVideoOfflineResult = false;
                        String msg = "getTencentVideoOfflineResult " + packageName + tencentVideoOfflineResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x10)) && packageName.equals(videoAppPackages[4])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean jinshanVideoOfflineResult = false;
                        String msg = "getJinShanVideoOfflineResult " + packageName + " " + jinshanVideoOfflineResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x20)) && packageName.equals(videoAppPackages[5])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean qqVideoOfflineResult = false;
                        String msg = "getQQBrowserVideoOfflineResult : " + packageName + " " + qqVideoOfflineResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x40)) && packageName.equals(videoAppPackages[6])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean baofengOfflineResult = false;
                        String msg = "getBaofengVideoOfflineResult : " + packageName + baofengOfflineResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x80)) && packageName.equals(videoAppPackages[7])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean qiyiOfflineResult = false;
                        String msg = "getQiyiVideoOfflineResult : " + packageName + qiyiOfflineResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x100)) && packageName.equals(videoAppPackages[8])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean result360 = false;
                        String msg = "get360VideoOfflineResult : " + packageName + result360;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                } else if ((0 == (skipMask & 0x200)) && packageName.equals(videoAppPackages[9])) {
                    if (LogConfig.enabled) {
                        DatabaseProbe.run();
                        boolean pplivePlayerDataResult = false;
                        String msg = "getPPTVVideoOfflineResult : " + packageName + pplivePlayerDataResult;
                    }
                    String databasesPath = new String(StringCodec.decode(""));
                    DatabaseProbe.run();
                }
            }
        }
    }

    public final void scanThirdAppOffline(String pname,
                                          List<MediaItem2> result) {
        scanOfflineFolder(pname, result,
                externalCacheDirs[2]);
    }

    public final void scanOfflineFolder(String pname,
                                        List<MediaItem2> result,
                                        String folder) {
        String offlineRootDir = externalStorageRoot + File.separator + folder;
        for (String fpath : FileLister.listSubDirs(offlineRootDir, null)) {
            String infoFilePath = fpath + File.separator + "info";
            if (new File(infoFilePath).exists()) {
                try {
                    String infoString = new BufferedReader(
                            new InputStreamReader(
                                    new FileInputStream(infoFilePath),
                                    "UTF-8")).readLine();
                    if (TextUtils.isEmpty(infoString)) {
                        continue;
                    }
                    JSONObject videoInfo = new JSONObject(infoString);
                    int length = offlineRootDir.length();
                    MediaItem item = parseOfflineItem(pname, fpath, videoInfo);
                    if (null == item) {
                        continue;
                    }
                    result.add(item);
                    if (listener != null) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            String msg = "getInfoVideoOffline:" + e.getLocalizedMessage();
                        }
                        publishProgress(item);
                    }
                    boolean logEnabled = LogConfig.enabled;
                } catch (IOException | JSONException ignored) {
                }
            }
        }
    }

    @Override
    public final Boolean doInBackground(Object... objects) {
        return runScan();
    }

    public final boolean scanMediaStore(EntryFilter checker) {
        try {
            String before = "external";
            String[] projection = new String[]{
                    MediaStore.Video.Media._ID, //0
                    MediaStore.Video.Media.DATA,//1
                    MediaStore.Video.Media.SIZE,//2
                    MediaStore.Video.Media.DURATION, //3
                    MediaStore.Video.Media.DATE_MODIFIED, //4
                    MediaStore.Video.Media.DATE_ADDED,  //5
                    MediaStore.Video.Media.DISPLAY_NAME,//6
                    titleKey,                         //7
                    MediaStore.Video.Media.RESOLUTION, //8
                    MediaStore.Video.Media.MIME_TYPE}; //9
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection = new String[]{
                        MediaStore.Video.Media._ID, //0
                        MediaStore.Video.Media.DATA,//1
                        MediaStore.Video.Media.SIZE,//2
                        MediaStore.Video.Media.DURATION, //3
                        MediaStore.Video.Media.DATE_MODIFIED, //4
                        MediaStore.Video.Media.DATE_ADDED,  //5
                        MediaStore.Video.Media.DISPLAY_NAME,//6
                        titleKey,                         //7
                        MediaStore.Video.Media.RESOLUTION, //8
                        MediaStore.Video.Media.MIME_TYPE}; //9
            }
            String selection = MediaStore.Video.Media.SIZE + " > 0" ;

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.getContentUri(before),
                    projection, selection, null, null);
            if (cursor != null) {
                String logmsg = "#####" + "query count:" + cursor.getCount();
                try {
                    if ( cursor.moveToFirst()){
                        do {
                            int id = cursor.getInt(0);
                            String path = cursor.getString(1);
                            String title = cursor.getString(6);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                String path1= "/sdcard/DCIM/Camera/" + title;
                                String path2 = "/sdcard/Movies/" + title;
                                File file1 = new File(path1);
                                File file2 = new File(path2);
                                if(file1.exists()){
                                    path = path1;
                                }
                                if(file2.exists()){
                                    path = path2;
                                }
                            }
                            long size = cursor.getLong(2);
                            int duration = cursor.getInt(3);
                            long dateModified = cursor.getLong(4);
                            long dateAdded = cursor.getLong(5);
                            String titleColumn = cursor.getString(7);
                            String resolution = cursor.getString(8);
                            String mimeType = cursor.getString(9);
                            if (!TextUtils.isEmpty(path)) {
                                if (isInAppCache(path)) {
                                    continue;
                                }
                                MediaItem item = new MediaItem(MediaItemType.MYVIDEO);
                                item.setVideoType(3);
                                item.setMediaId(id);
                                item.setPath(path);
                                item.setSize(size);
                                item.setDuration( duration );
                                item.sortValue = new Date().getTime() - dateModified * 1000L;
                                item.setDateAdded(  dateAdded );
                                item.setTitle(title);
                                item.setMimeType(mimeType);
                                if (listener != null) {
                                    int i = path.lastIndexOf('/');
                                    if (i >= 0) {
                                        path.substring(i);
                                    }
                                    Thread.sleep(50);
                                    publishProgress(item);
                                    if (LogConfig.enabled) {
                                        String str = "MediaStore Video : " + item.toString();
                                    }
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }

    public final boolean isInAppCache(String pathName) {
        for (String s : externalCacheDirs) {
            String path = externalStorageRoot + File.separator + s;
            if (pathName.startsWith(path)) return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            for (String s : legacyCacheDirs) {
                String path = otherStorageRoot + File.separator + s;
                if (pathName.startsWith(path)) return true;
            }
        } else {
            for (String s : modernCacheDirs) {
                String path = otherStorageRoot + File.separator + s;
                if (pathName.startsWith(path)) return true;
            }
        }
        return false;
    }

    public final Boolean runScan() {
        try {
            scanMediaStore(null);
            scanStartTime = System.currentTimeMillis();
            scanRoots = new ArrayList<>();
            scanRoots.add(externalStorageRoot);
            FolderListProvider flp = new FolderListProvider();
            ArrayList<String> resultPath = flp.listFolders();
            if (resultPath != null && !resultPath.isEmpty()) {
                for (String path : resultPath) {
                    if (!path.equals(externalStorageRoot)) {
                        otherStorageRoot = path;
                        scanRoots.add(path);
                    }
                }
            }
            skipMask = 0;
            scanInstalledPackages();
            return Boolean.TRUE;
        } catch (Throwable t) {
            return Boolean.FALSE;
        }
    }

    // Returns empty string if not found
    public final String getAppLabel(String pkgName) {
        if (null != labelCache && null != labelCache.get(pkgName)) {
            String label = labelCache.get(pkgName);
            return label;
        } else if (null != installedPackages) {
            for (PackageInfo pkg : installedPackages) {
                if (pkg != null) {
                    String pkgNameIn = pkg.packageName;
                    if (pkgNameIn.equals(pkgName)) {
                        String label = pkg.applicationInfo.loadLabel(
                                context.getApplicationContext().getPackageManager()).toString();
                        return label;
                    }
                }
            }
        }
        return "";
    }

    public final void scanSecondAppOffline(String packageName, List<MediaItem2> result) {
        scanOfflineFolder(packageName, result,
                externalCacheDirs[1]);
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            if (aBoolean)
                listener.onFileType(FileType.VIDEO);
            else
                listener.onFinish();
        }
    }


    @Override
    public final void onProgressUpdate(MediaItem... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onMediaItem(FileType.VIDEO, values[0]);
        }
    }

}

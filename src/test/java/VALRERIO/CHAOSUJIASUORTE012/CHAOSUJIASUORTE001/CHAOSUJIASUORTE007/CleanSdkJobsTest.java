package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.AudioScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.CacheCleanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.DocumentScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.OfflineVideoScanner;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.PhotoScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.ScreenshotScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.ThumbnailCleaner;
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.ThumbnailProgress;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvLoadTask;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AssetDatabases;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.FileIndex;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileEntry;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileScanTask;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualScanTask;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.FileDeleter;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.JunkScanner;
import cleaner.common.PathUtil;
import cleaner.data.junk.JunkType;
import cleaner.engine.core.util.ScanConfig;
import cleaner.engine.core.util.ScanLoader;
import com.cloud.cleanjunksdk.task.AddedPkgParseService;
import com.lannerix.app.App;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The clean SDK driven as the app joins it: its key check refuses without the licence server; behind
 * it, the junk scanner runs the test's own manager over files planted on the emulated external storage, the screen's delete
 * calls remove them, and a package-added broadcast reaches the service or worker.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanSdkJobsTest {
    private static final String VIDEO_APP = "com.example.videoplayer";
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        PackageMonitor.registered = false;
        // The scanner is one per process: no scan or listener of an earlier test may be left.
        ReflectionHelpers.setStaticField(JunkScanner.class, "state", JunkScanner.ScanState.IDLE);
        ReflectionHelpers.<List<?>>getStaticField(JunkScanner.class, "listeners").clear();
    }

    @After
    public void tearDown() {
        App.setCleanManager(null);
    }

    /**
     * Job 1: the key check asks the licence server (nothing answers on 127.0.0.1), so the start
     * ends in onError and a task start in onFailure with the same code; the receiver is registered.
     */
    @Test
    public void keyCheckRefusesWithoutTheLicenceServer() {
        final int[] codes = {0, 0};
        PackageMonitor.start(app, app, ScanConfig.INTL, new ScanCallback() {
            @Override
            public void onScanFinished(ResultCallback cleanManager) {
                codes[0] = -1;
            }

            @Override
            public void onError(int errorCode) {
                codes[0] = errorCode;
            }
        }, 60_000);
        new ScanController(app, ScanConfig.INTL, 60_000).checkAndStart((TaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                TaskCallback.class.getClassLoader(), new Class<?>[]{TaskCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("onFailure")) codes[1] = (Integer) args[0];
                    return null;
                }), 1);
        for (int i = 0; i < 400 && (codes[0] == 0 || codes[1] == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(ScanLoader.ERROR_KEY_REFUSED, codes[0]);
        assertEquals(codes[0], codes[1]);
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver == PackageMonitor.packageReceiver
                    && w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED);
        }
        assertTrue(registered);
    }

    /** Job 2: the four always-on tasks report the planted junk, grouped by type; a scan runs again. */
    @Test
    public void scanReportsPlantedJunkByType() throws IOException {
        plantJunk();
        start(app, 60_000);
        HashMap<JunkType, List<?>> results = scan();
        checkResults(results);
        assertEquals(2400, JunkScanner.INSTANCE.computeTotalSize());
        assertTrue(((List<?>) results.get(JunkType.RESIDUAL_JUNK)).isEmpty());
        // A second scan finds the same, not twice as much.
        checkResults(scan());
    }

    /** Job 3: what the user checked is deleted from storage and from the results. */
    @Test
    public void cleanDeletesCheckedItems() throws IOException {
        plantJunk();
        start(app, 60_000);
        HashMap<JunkType, List<?>> results = scan();
        FileItem log = (FileItem) results.get(JunkType.LOG_JUNK).get(0);
        AdvItem ad = (AdvItem) results.get(JunkType.AD_JUNK).get(0);
        JunkResult cache = (JunkResult) results.get(JunkType.CACHE_JUNK).get(0);
        for (Object item : new Object[]{log, ad, cache}) {
            String path = item instanceof JunkResult ? cache.getFiles().get(0).getName()
                    : item instanceof AdvItem ? ad.getPath() : log.getPath();
            assertTrue(FileDeleter.INSTANCE.deletePath(path));
            JunkScanner.INSTANCE.removeItem(item);
        }
        assertFalse(new File(log.getPath()).exists());
        assertFalse(new File(ad.getPath()).exists());
        assertFalse(new File(root, "Android/data/" + VIDEO_APP + "/cache/c.bin").exists());
        assertTrue(new File(root, "tmpdir/x.tmp").exists());
        assertEquals(2400 - 300 - 400 - ad.getSize(), JunkScanner.INSTANCE.computeTotalSize());
        assertTrue(JunkScanner.INSTANCE.getResultsByCategory().get(JunkType.LOG_JUNK).isEmpty());
    }

    /** Job 4, API 31+: the broadcast enqueues the worker, which posts its notification. */
    @Test
    public void packageAddedEnqueuesWorker() throws Exception {
        // A WorkManager of this test's application (the manifest's initializer does not run here).
        Configuration config = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
        WorkInfo.State state = null;
        try {
            PackageMonitor.registerReceiver(app);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
            for (int i = 0; i < 200 && state != WorkInfo.State.SUCCEEDED; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag("Pkg_Parse_Tag").get();
                state = infos.isEmpty() ? null : infos.get(0).getState();
                Thread.sleep(25);
            }
        } finally {
            WorkManagerImpl.setDelegate(null);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(101));
    }

    /** Job 4, below API 31: the broadcast starts the service, which goes to the foreground. */
    @Test
    public void packageAddedStartsServiceBeforeApi31() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            PackageMonitor.registerReceiver(app);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AddedPkgParseService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.added", started.getStringExtra("package_name"));
        AddedPkgParseService service = Robolectric.buildService(AddedPkgParseService.class, started).create().get();
        service.onHandleIntent(started);
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
    }

    /** Without the asset databases no task starts and the scan ends at once, with nothing found. */
    @Test
    public void missingDatabasesEndTheScan() throws Exception {
        plantJunk();
        ScanController controller = start(app, 60_000);
        // An asset manager without the app's assets, so assets/aaa is missing.
        final AssetManager noAssets = AssetManager.class.getDeclaredConstructor().newInstance();
        ScanController.appContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        };
        HashMap<JunkType, List<?>> results = scan();
        assertEquals(0, JunkScanner.INSTANCE.computeTotalSize());
        assertTrue(results.get(JunkType.LOG_JUNK).isEmpty());
        assertEquals(null, controller.targetTask);
    }

    /** A failing task (its database unreadable) does not stop the others: the scan still ends. */
    @Test
    public void failingTaskLeavesTheRestOfTheScan() throws IOException {
        plantJunk();
        start(app, 60_000);
        write(app.getDatabasePath("a"), 10);
        HashMap<JunkType, List<?>> results = scan();
        assertTrue(results.get(JunkType.AD_JUNK).isEmpty());
        assertEquals(300, ((FileItem) results.get(JunkType.LOG_JUNK).get(0)).getSize());
    }

    /** The timeout cancels the running tasks and ends the scan with what was found so far. */
    @Test
    public void timeoutEndsTheScan() throws Exception {
        for (int i = 0; i < 60; i++) {
            write(new File(root, "logs/" + i + ".log"), 10);
        }
        ScanController controller = start(app, 1_000);
        final HashMap<JunkType, List<?>>[] out = new HashMap[1];
        JunkScanner.INSTANCE.startScan(listener(out));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1_000));
        assertNotNull(out[0]);
        assertTrue(controller.targetTask.isCancelled());
        assertTrue(out[0].get(JunkType.LOG_JUNK).size() < 60);
    }

    /** A full scan also runs the six media tasks, each of which reports its end. */
    @Test
    public void fullScanRunsTheMediaTasks() {
        start(app, 60_000);
        final StringBuilder ends = new StringBuilder();
        App.getCleanManager().onResult((TaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                TaskCallback.class.getClassLoader(), new Class<?>[]{TaskCallback.class}, (p, m, args) -> {
                    if (m.getName().equals("onFileType")) ends.append(args[0]).append(' ');
                    if (m.getName().equals("onResume")) ends.append("THUMBNAIL ");
                    return null;
                }), true);
        for (int i = 0; i < 400 && ends.toString().split(" ").length < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (String end : new String[]{"DOC", "PHOTO", "SCREENSHOT", "THUMBNAIL", "AUDIO", "VIDEO"}) {
            assertTrue(ends.toString(), ends.toString().contains(end + " "));
        }
    }

    /**
     * Below API 29 the media store tells which thumbnails still have their image: only the one
     * whose image file is gone is reported.
     */
    @Test
    public void thumbnailsOfExistingImagesAreKept() throws IOException {
        File image = new File(root, "DCIM/a.jpg");
        File kept = new File(root, "DCIM/.thumbnails/1.jpg");
        File orphan = new File(root, "DCIM/.thumbnails/2.jpg");
        write(image, 50);
        write(kept, 30);
        write(orphan, 70);
        final MatrixCursor thumbs = new MatrixCursor(new String[]{"_data", "_id", "image_id", "kind"});
        thumbs.addRow(new Object[]{kept.getAbsolutePath(), 1, 1, 1});
        thumbs.addRow(new Object[]{orphan.getAbsolutePath(), 2, 2, 1});
        final MatrixCursor images = new MatrixCursor(new String[]{"_data", "_size", "_id"});
        images.addRow(new Object[]{image.getAbsolutePath(), 50, 1});
        images.addRow(new Object[]{new File(root, "DCIM/gone.jpg").getAbsolutePath(), 60, 2});
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // the duplicate scan asks for image_id alone: no image has two thumbnails here
                return !uri.getPath().contains("thumbnails") ? images
                        : projection.length == 1 ? new MatrixCursor(projection) : thumbs;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        final long[] reported = {0, 0};
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            new ThumbnailCleaner(app, (TaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                    TaskCallback.class.getClassLoader(), new Class<?>[]{TaskCallback.class}, (p, m, args) -> {
                        if (m.getName().equals("onThumbnailProgress")) reported[0] += ((ThumbnailProgress) args[0]).getSize();
                        if (m.getName().equals("onResume")) reported[1] = 1;
                        return null;
                    })).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            for (int i = 0; i < 400 && reported[1] == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(1, reported[1]);
        assertEquals(70, reported[0]);
    }

    /**
     * Hands the app a clean manager of the test's own (the licence server never says yes here):
     * its onResult starts the scan tasks with this timeout as checkAndStart does for id 0.
     */
    public static ScanController start(Application app, int timeout) {
        final ScanController controller = new ScanController(app, ScanConfig.INTL, timeout);
        App.setCleanManager((request, full) -> {
            controller.request = request;
            request.onStart();
            Context context = ScanController.getAppContext();
            if (!AssetDatabases.copyAssetsWithRetry(context)) {
                request.onFailure(12, new Throwable("12"));
                return;
            }
            (controller.logTask = new AdvLoadTask(request)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            (controller.targetTask = new FileScanTask(request, "")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            (controller.dirTask = new ResidualScanTask(request)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            (controller.cacheTask = new CacheCleanTask(context, controller.options, request))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            if (full) {
                new DocumentScanTask(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new PhotoScanTask(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new ScreenshotScanTask(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new ThumbnailCleaner(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new AudioScanTask(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new OfflineVideoScanner(context, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            controller.restartTimer();
        });
        // The ad folders are looked up under the storage roots of this test.
        FileIndex.INSTANCE = new FileIndex();
        return controller;
    }

    private HashMap<JunkType, List<?>> scan() {
        final HashMap<JunkType, List<?>>[] out = new HashMap[1];
        JunkScanner.INSTANCE.startScan(listener(out));
        for (int i = 0; i < 600 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertNotNull("scan did not end", out[0]);
        return out[0];
    }

    private static VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback listener(
            final HashMap<JunkType, List<?>>[] out) {
        return new VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback() {
            @Override
            public void onUpdate() {
            }

            @Override
            public void onFileFound(String path, long size) {
            }

            @Override
            public void onScanFinished(long totalSize, HashMap<JunkType, List<?>> results) {
                out[0] = results;
            }
        };
    }

    /**
     * A log and a temp file, two ad-SDK folders that database "a" lists, and the cache folder of
     * an installed app, listed in a database "e" planted for this storage root.
     */
    private void plantJunk() throws IOException {
        write(new File(root, "Download/old.log"), 300);
        write(new File(root, "tmpdir/x.tmp"), 200);
        write(new File(root, "ad_cache/a.bin"), 1000);
        write(new File(root, "adsdk/video/v.bin"), 500);
        write(new File(root, "Android/data/" + VIDEO_APP + "/cache/c.bin"), 400);
        plantAppCache(app, root, VIDEO_APP, "cache");
    }

    /** Installs the app and lists its cache folders (under Android/data/<app>/) in a database "e". */
    public static void plantAppCache(Application app, File root, String packageName, String... folders) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        String key = PathUtil.encodeKey(PathUtil.prepareKey(packageName));
        File e = app.getDatabasePath("e");
        e.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(e, null);
        db.execSQL("create table appcache (_id integer primary key, package text, path text)");
        for (String folder : folders) {
            db.execSQL("insert into appcache (package, path) values (?, ?)",
                    new Object[]{key, root.getAbsolutePath() + "/Android/data/" + key + "/" + folder});
        }
        db.close();
    }

    private void checkResults(HashMap<JunkType, List<?>> results) {
        assertEquals(1, results.get(JunkType.LOG_JUNK).size());
        FileItem log = (FileItem) results.get(JunkType.LOG_JUNK).get(0);
        assertEquals(new File(root, "Download/old.log").getAbsolutePath(), log.getPath());
        assertEquals(300, log.getSize());
        assertEquals(200, ((FileEntry) results.get(JunkType.TMP_JUNK).get(0)).getSize());
        List<?> ads = results.get(JunkType.AD_JUNK);
        assertEquals(2, ads.size());
        long adSize = 0;
        for (Object ad : ads) {
            adSize += ((AdvItem) ad).getSize();
            assertTrue(((AdvItem) ad).getName().startsWith("Ad "));
        }
        assertEquals(1500, adSize);
        JunkResult cache = (JunkResult) results.get(JunkType.CACHE_JUNK).get(0);
        assertEquals(VIDEO_APP, cache.getPackageName());
        assertEquals(400, cache.getSize());
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

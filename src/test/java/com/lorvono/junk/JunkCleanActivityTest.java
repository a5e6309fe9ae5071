package com.lorvono.junk;

import static com.lannerix.clean.CleanActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.CleanSdkJobsTest;
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE007.NoticeListAdapter;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.TreeNode;
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.SystemUtils;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.anythink.core.stub.PlaceholderAds;
import com.inmobi.ads.R;
import com.lannerix.app.App;
import com.lorvono.result.WifiResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The junk screen as the home starts it: it scans through the clean SDK (started as the app
 * starts it), shows the junk tree, deletes what stays checked and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File root;
    private int timeout;

    @Before
    public void setUp() {
        LottieTask.EXECUTOR = Runnable::run;
        PlaceholderAds.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        timeout = App.cleanTimeout;
    }

    @After
    public void tearDown() {
        App.cleanTimeout = timeout;
    }

    /** Scan, expand a group, uncheck another, clean: only the checked files go. */
    @Test
    public void scanShowsTreeAndCleansChecked() throws IOException {
        File log = write("Download/old.log", 300);
        File tmp = write("tmpdir/x.tmp", 200);
        App.cleanTimeout = 10000;
        JunkCleanActivity activity = startScreen();

        NoticeListAdapter adapter = (NoticeListAdapter) activity.junkScanLvListView.getAdapter();
        assertEquals(2, adapter.getCount());
        int logRow = row(adapter, app.getString(R.string.log_file));
        int tmpRow = row(adapter, app.getString(R.string.temp_file));
        TreeNode logGroup = (TreeNode) adapter.getItem(logRow);
        TreeNode tmpGroup = (TreeNode) adapter.getItem(tmpRow);
        assertTrue(logGroup.isChecked() && tmpGroup.isChecked());

        // A tap on a group opens it; its file shows under it.
        adapter.getView(logRow, null, activity.junkScanLvListView).performClick();
        assertEquals(3, adapter.getCount());
        assertEquals(log.getName(), ((TreeNode) adapter.getItem(logRow + 1)).getName());
        // Unchecking a group unchecks its files; checking it again checks them.
        tmpRow = row(adapter, app.getString(R.string.temp_file));
        View tmpCheck = adapter.getView(tmpRow, null, activity.junkScanLvListView).findViewById(R.id.file_check);
        tmpCheck.performClick();
        assertFalse(((TreeNode) tmpGroup.getChildren().get(0)).isChecked());
        tmpCheck = adapter.getView(tmpRow, null, activity.junkScanLvListView).findViewById(R.id.file_check);
        tmpCheck.performClick();
        assertTrue(((TreeNode) tmpGroup.getChildren().get(0)).isChecked());
        tmpCheck = adapter.getView(tmpRow, null, activity.junkScanLvListView).findViewById(R.id.file_check);
        tmpCheck.performClick();

        PlaceholderAds.noFill = true;
        activity.tv_clean.performClick();
        idle(5500);
        assertFalse(log.exists());
        assertTrue(tmp.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
        String[] freed = SystemUtils.formatSizeParts(300, 1);
        assertEquals(freed[0] + freed[1], result.getStringExtra("cpuTemp"));
        assertEquals(23, result.getIntExtra("function_int", -1));
        assertTrue(activity.isFinishing());
    }

    /** An app's cache found in two folders is one item: its clean deletes both folders. */
    @Test
    public void cleanDeletesEveryFolderOfAnAppCache() throws IOException {
        File cache = write("Android/data/com.example.videoplayer/cache/c.bin", 400);
        File filesCache = write("Android/data/com.example.videoplayer/files/cache/f.bin", 100);
        CleanSdkJobsTest.plantAppCache(app, root, "com.example.videoplayer", "cache", "files/cache");
        App.cleanTimeout = 10000;
        JunkCleanActivity activity = startScreen();
        assertEquals(1, activity.junkScanLvListView.getAdapter().getCount());

        PlaceholderAds.noFill = true;
        activity.tv_clean.performClick();
        idle(5500);
        assertFalse(cache.exists());
        assertFalse(filesCache.exists());
    }

    /** Nothing found: the screen goes on to the result page by itself, having freed nothing. */
    @Test
    public void nothingFoundGoesToResult() {
        deleteTree(root);
        App.cleanTimeout = 1000;
        PlaceholderAds.noFill = true;
        JunkCleanActivity activity = startScreen();
        assertEquals(0, activity.junkScanLvListView.getAdapter().getCount());
        idle(5500);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiResultActivity.class.getName(), result.getComponent().getClassName());
        String[] freed = SystemUtils.formatSizeParts(0, 1);
        assertEquals(freed[0] + freed[1], result.getStringExtra("cpuTemp"));
    }

    /** A scan slower than the clean timeout ends at the timeout, and the screen shows what it found. */
    @Test
    public void timeoutShowsWhatWasFound() throws IOException {
        for (int i = 0; i < 60; i++) {
            write("logs/" + i + ".log", 10);
        }
        App.cleanTimeout = 1000;
        JunkCleanActivity activity = startScreen();
        NoticeListAdapter adapter = (NoticeListAdapter) activity.junkScanLvListView.getAdapter();
        int found = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            found += ((TreeNode) adapter.getItem(i)).getChildren().size();
        }
        assertTrue(found < 60);
        assertTrue(activity.tv_clean.isEnabled());
    }

    /** Starts the clean SDK with App.cleanTimeout, then the screen, and waits until its list shows. */
    private JunkCleanActivity startScreen() {
        CleanSdkJobsTest.start(app, App.cleanTimeout);
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class,
                new Intent(app, JunkCleanActivity.class).putExtra("JunkType", 0)).setup().get();
        for (int i = 0; i < 600 && activity.junkScanLvListView.getAdapter() == null; i++) {
            idle(50);
            sleep();
        }
        assertNotNull("the list never showed", activity.junkScanLvListView.getAdapter());
        return activity;
    }

    private static int row(NoticeListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((TreeNode) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private File write(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

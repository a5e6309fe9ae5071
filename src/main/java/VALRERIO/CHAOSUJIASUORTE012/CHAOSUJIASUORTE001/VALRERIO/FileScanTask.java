package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.GlobalConfig;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.PackageMonitor;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * Walks external storage on an AsyncTask worker thread for files ending in .apk, .log or .tmp and
 * reports them to a TaskCallback. scanStorage lists the storage root and calls the recursive
 * scanDirectory for each subdirectory. Each match becomes a FileDetail sent through
 * publishProgress. On the main thread, onProgressUpdate sorts it by suffix, optionally narrowed by
 * suffixFilter, into AppFileBean, FileEntry or FileItem. The cancelled flag set by cancel() is the
 * stop signal the scan loops read.
 */
public final class FileScanTask extends AsyncTask<Object, FileDetail, Boolean> {
    /**
     * Checked before listing and before each entry in both loops, and it silences failure reports
     * from the catch blocks. It does not call AsyncTask.cancel, so onPostExecute still runs.
     */
    public boolean cancelled;

    /**
     * Children of the root are depth 1, and recursion happens only while depth < maxDepth. With 6,
     * a directory six levels down is listed but not entered further. With 0, only the root's own
     * files are checked, and a negative value makes scanStorage return at once.
     */
    public int maxDepth = 6; // maximum directory depth to descend into

    public TaskCallback callback;
    /**
     * When empty, every .apk, .tmp and .log match is dispatched. Otherwise a name must end with
     * this string, and the string itself must end with one of those suffixes; for example ".log"
     * keeps a.log and drops b.tmp.
     */
    public String suffixFilter = "";

    public final void cancel() {
        cancelled = true;
    }

    public FileScanTask(TaskCallback callback, String filter) {
        this.callback = callback;
        suffixFilter = filter;
    }


    /**
     * Yields nothing for a null or missing directory, or when listFiles returns null. Files here
     * match only .apk, .log and .tmp. Exceptions are caught per entry and around the loop and sent
     * to callback.onFailure with code 10 on the worker thread, so one bad entry does not end the
     * walk.
     */
    public final void scanDirectory(File directory, int depth) {
        if (cancelled) return;
        if (depth > maxDepth) return;
        if (directory == null) return;
        if (!directory.exists()) return;
        File[] files = directory.listFiles();
        if (files == null) return;
        try {
            for (File file : files) {
                if (cancelled) return;
                try {
                    if (file.isFile()) {
                        String fileName = file.getName();
                        // Every regular file visited reaches GlobalConfig before the suffix test,
                        // not only matches.
                        GlobalConfig.setValue(file.getAbsolutePath());
                        if (fileName.endsWith(".apk") || fileName.endsWith(".log") || fileName.endsWith(".tmp")) {
                            FileDetail fileBean = new FileDetail();
                            fileBean.setName(file.getName());
                            fileBean.setPath(file.getAbsolutePath());
                            fileBean.setSize(file.length());
                            // Adds 50 ms per match, so 100 matches cost at least 5 seconds. An
                            // interrupt is caught below and reported as a failure.
                            Thread.sleep(50);
                            publishProgress(fileBean);
                        }
                    } else {
                        // At depth 5 the child is scanned at depth 6, and at depth 6 no child is
                        // visited.
                        if (depth < maxDepth) {
                            try {
                                scanDirectory(file, depth + 1);
                            } catch (Exception e) {
                                if (!cancelled) {
                                    callback.onFailure(10, e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (!cancelled) {
                        callback.onFailure(10, e);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            if (!cancelled) {
                callback.onFailure(10, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Every path returns true, so the result carries no success information. Files directly in the
     * root also match .xlog, which scanDirectory does not test.
     */
    public final Boolean scanStorage() {
        final File pathRoot = Environment.getExternalStorageDirectory();
        if (cancelled) return true;
        if (pathRoot == null) return true;
        if (!pathRoot.exists()) return true;
        if (maxDepth < 0) return true;
        File[] files = pathRoot.listFiles();
        if (files == null) return true;
        try {
            for (File file : files) {
                if (cancelled) return true;
                try {
                    if (file.isFile()) {
                        String fileName = file.getName();
                        GlobalConfig.setValue(file.getAbsolutePath());

                        if (fileName.endsWith(".apk") || fileName.endsWith(".log") || fileName.endsWith(".xlog") || fileName.endsWith(".tmp")) {
                            FileDetail fileBean = new FileDetail();
                            fileBean.setName(file.getName());
                            fileBean.setPath(file.getAbsolutePath());
                            fileBean.setSize(file.length());
                            Thread.sleep(50);
                            publishProgress(fileBean);
                        }
                    } else {
                        if (maxDepth > 0) {
                            try {
                                scanDirectory(file, 1);
                            } catch (Exception e) {
                                if (!cancelled) {
                                    callback.onFailure(10, e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (!cancelled) {
                        callback.onFailure(10, e);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            if (!cancelled) {
                callback.onFailure(10, e);
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public final Boolean doInBackground(Object[] params) {
        // The params given to execute are ignored.
        return scanStorage();
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // Runs on the main thread after the scan, cancelled or not, and calls the three hooks in
        // this order.
        callback.onCancel();
        callback.onPause();
        callback.onDone();

    }

    @Override
    public final void onProgressUpdate(FileDetail[] values) {
        super.onProgressUpdate(values);

        // Each publishProgress call carries one FileDetail, so only values[0] is read. A name ends
        // with at most one of these suffixes, so the early returns below skip only the APK case.
        if (suffixFilter.isEmpty()) {
            if (values[0].getName().endsWith(".apk")) {
                AppFileBean obj = new AppFileBean();
                obj.setName(values[0].getName());
                obj.setPath(values[0].getPath());
                obj.setSize(values[0].getSize());

                // An archive the PackageManager cannot parse, or one without application info,
                // produces no callback.
                PackageManager pm = PackageMonitor.appContext.getPackageManager();
                //get the detailed information of the app based on the package path
                PackageInfo pi = pm.getPackageArchiveInfo(obj.getPath(), 0);
                //the need to : add the installing path of the application ,through this way to get the required information.  need include the path
                if (pi == null) {
                    return;
                }
                if (pi.applicationInfo == null) {
                    return;
                }
                // Pointing both source paths at the file lets loadIcon and loadLabel read
                // resources from the uninstalled archive.
                pi.applicationInfo.sourceDir = obj.getPath();
                pi.applicationInfo.publicSourceDir = obj.getPath();

                Drawable icon = pi.applicationInfo.loadIcon(pm);
                String appLabel = null;
                try {
                    CharSequence appName = pi.applicationInfo.loadLabel(pm);
                    // A label may be any CharSequence; only NotFoundException is caught.
                    appLabel = String.valueOf(appName);

                    obj.setIcon(icon);
                    obj.setLabel(appLabel);

                    callback.onAppFile(obj);
                } catch (Resources.NotFoundException e) {
                    // A missing label resource is reported as code 10, and the bean is not
                    // delivered.
                    callback.onFailure(10, e);
                    e.getLocalizedMessage();
                }
            }
            if (values[0].getName().endsWith(".tmp")) {
                FileEntry fileBean = new FileEntry();
                fileBean.setName(values[0].getName());
                fileBean.setPath(values[0].getPath());
                fileBean.setSize(values[0].getSize());

                callback.onFileEntry(fileBean);
            }
            if (values[0].getName().endsWith(".log")) {
                FileItem fileBean = new FileItem();
                fileBean.setName(values[0].getName());
                fileBean.setPath(values[0].getPath());
                fileBean.setSize(values[0].getSize());

                callback.onFileItem(fileBean);
            }

        } else {
            // With filter "game.apk", mygame.apk passes both tests.
            if (values[0].getName().endsWith(suffixFilter)&&suffixFilter.endsWith(".apk")) {
                AppFileBean obj = new AppFileBean();
                obj.setName(values[0].getName());
                obj.setPath(values[0].getPath());
                obj.setSize(values[0].getSize());

                PackageManager pm = PackageMonitor.appContext.getPackageManager();
                //get the detailed information of the app based on the package path
                PackageInfo pi = pm.getPackageArchiveInfo(obj.getPath(),0);
                //the need to : add the installing path of the application ,through this way to get the required information.  need include the path
                if (pi != null && pi.applicationInfo != null) {
                    pi.applicationInfo.sourceDir = obj.getPath();
                    pi.applicationInfo.publicSourceDir = obj.getPath();

                    Drawable icon = pi.applicationInfo.loadIcon(pm);
                    String appLabel = null;
                    CharSequence appName = pi.applicationInfo.loadLabel(pm);
                    appLabel = String.valueOf(appName);

                    obj.setIcon(icon);
                    obj.setLabel(appLabel);

                    callback.onAppFile(obj);
                }

            }
            if (values[0].getName().endsWith(suffixFilter)&&suffixFilter.endsWith(".tmp")) {
                FileEntry fileBean = new FileEntry();
                fileBean.setName(values[0].getName());
                fileBean.setPath(values[0].getPath());
                fileBean.setSize(values[0].getSize());

                callback.onFileEntry(fileBean);
            }
            if (values[0].getName().endsWith(suffixFilter)&&suffixFilter.endsWith(".log")) {
                FileItem fileBean = new FileItem();
                fileBean.setName(values[0].getName());
                fileBean.setPath(values[0].getPath());
                fileBean.setSize(values[0].getSize());

                callback.onFileItem(fileBean);
            }
        }

    }

}

/*
 * Starts background cleaning scans on Android by numeric id, and cancels them after a timeout.
 * onResult or checkAndStart hands the scan directory list to ScanLoader.load with a PageSource
 * callback. Its reset method stores the caller's TaskCallback in request, calls onStart, runs the
 * matching AsyncTask subclasses on THREAD_POOL_EXECUTOR, and then calls restartTimer. When the
 * timer finishes, every task still RUNNING is cancelled, and the stored request gets onFinish once
 * before being cleared. The context is held in a static field that the constructor sets, so a
 * controller must be built before any scan starts.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.AudioScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.CacheCleanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.DocumentScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.OfflineVideoScanner;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.PhotoScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.ScreenshotScanTask;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003.ThumbnailCleaner;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.PageSource;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvLoadTask;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AssetDatabases;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.ScanResult2;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileScanTask;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualScanTask;
import cleaner.engine.scan.common.CleanerStorage;
import cleaner.engine.core.util.ScanConfig;
import cleaner.engine.core.util.ScanLoader;
import cleaner.engine.scan.common.StorageUtil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;

/**
 * 清理控制器. 管理各类扫描任务.
 * */
public final class ScanController implements ResultCallback {
    /**
     * Static, so each new controller replaces the context that every instance and the static
     * getters use.
     */
    public static Context appContext;
    /**
     * Created fresh in the constructor and passed only to CacheCleanTask, for ids 1 and 0.
     */
    public CleanerStorage options;
    /**
     * Handed to ScanLoader together with items each time checkAndStart runs.
     */
    public ScanConfig config;
    public ScanResult2 scanResult;
    public CountDownTimer timeoutTimer;
    /**
     * The only constructor always overwrites this, so the 60000 ms (60 s) initial value is
     * replaced by the caller's timeout.
     */
    public int timeoutMillis = 60 * 1000;// 默认超时时间.超过该时间通知上层扫描完成.
    public boolean finished = false;
    // 扫描目录列表
    public ArrayList<String> items = null;
    // 全盘扫描
    public boolean fullScan = false;

    /**
     * 构造方法
     * */
    public ScanController(Context context, ScanConfig options, int timeoutMillis) {
        // Runs before any task is created; the task constructors later call
        // getAppContext().getApplicationContext().
        appContext = context;
        this.options = new CleanerStorage();
        this.config = options;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * 获取上下文对象
     * */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取上下文对象
     * */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 重启超时定时器
     * */
    public final void restartTimer() {
        // Cancelling sits in its own try block so that an exception from cancel cannot stop the
        // new timer from being created.
        try {
            // 取消之前的定时器
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
        } catch (Exception ex) {
            // ignore
        }
        // 创建定时器
        timeoutTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing.
            }

            @Override
            public void onFinish() {
                // 定时器触发, 主要处理超时
                if (scanResult != null) {
                    // scanResult 在此类中从未赋值
                    throw null;
                }
                // Every block below acts only on tasks in RUNNING state; tasks never created, or
                // already finished, are left alone.
                if (logTask != null && logTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // AdvLoadTask gets its own stop call before the standard AsyncTask cancel with
                    // interruption.
                    logTask.stop();
                    logTask.cancel(true);
                }
                if (targetTask != null && targetTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // The no-argument cancel is a FileScanTask method, called before
                    // AsyncTask.cancel(true).
                    targetTask.cancel();
                    targetTask.cancel(true);
                }
                if (dirTask != null && dirTask.getStatus() == AsyncTask.Status.RUNNING) {
                    // The residual scan's database is closed before the task is interrupted.
                    dirTask.closeDatabase();
                    dirTask.cancel(true);
                }
                if (sdTask != null && sdTask.getStatus() == AsyncTask.Status.RUNNING) {
                    sdTask.cancel(true);
                }
                if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                    dataTask.cancel(true);
                }
                if (mediaTask != null && mediaTask.getStatus() == AsyncTask.Status.RUNNING) {
                    mediaTask.cancel(true);
                }
                if (tempTask != null && tempTask.getStatus() == AsyncTask.Status.RUNNING) {
                    tempTask.cancel(true);
                }
                // 音频扫描
                if (batchTask != null && batchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    batchTask.cancel(true);
                }
                if (apkTask != null && apkTask.getStatus() == AsyncTask.Status.RUNNING) {
                    apkTask.cancel(true);
                }
                // 缓存停止扫描
                if (cacheTask != null && cacheTask.getStatus() == AsyncTask.Status.RUNNING) {
                    cacheTask.cancel(true);
                }
                // Clearing request after onFinish means a timeout reports completion at most once
                // per stored callback.
                if (request != null) {
                    // 定时器触发
                    new StringBuilder("CountDownTimer onFinish ").append(timeoutMillis);
                    request.onFinish();
                    request = null;
                }
            }
        }.start();
    }

    /**
     * Holds the callback of the most recent start only; a later checkAndStart replaces it, so only
     * that caller gets the timeout onFinish.
     */
    public TaskCallback request = null;

    /**
     * 启动扫描
     * */
    @Override
    public void onResult(TaskCallback request, boolean isFull) {
        // A null callback is ignored with no report. An exception while starting is only printed,
        // not passed to request.
        if (request != null) {
            try {
                fullScan = isFull;
                // Id 0 is the combined scan; fullScan must be set first because the id 0 branch
                // reads it.
                checkAndStart(request, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
                new StringBuilder("startScan error:").append(ex.getMessage());
            }
        }
    }

    /**
     * The numbers in these field comments are the checkAndStart ids that create each task. Ids 1
     * to 12 each create exactly one task; id 0 creates several.
     */
    public DocumentScanTask tempTask;// 12
    public AudioScanTask batchTask;// 音频扫描 10
    public OfflineVideoScanner apkTask;// 视频扫描 9
    /**
     * Shared by ids 3, 4, 5 and 0, so starting any of them replaces the reference the timeout uses
     * to cancel an earlier FileScanTask.
     */
    public FileScanTask targetTask;// 多个扫描任务(APK/LOG/TMP) , 传入后缀区分 3 4 5
    public ResidualScanTask dirTask;// 残留扫描 2
    public AdvLoadTask logTask;// 6
    public PhotoScanTask sdTask;// 7
    public ScreenshotScanTask dataTask;// 8
    public ThumbnailCleaner mediaTask;// 11
    public CacheCleanTask cacheTask;// 缓存清理 1

    /**
     * 启动任务.(根据传入的id启动不同类型的扫描)
     * */
    public final void checkAndStart(final TaskCallback request, final int id) {
        // The PageSource callback does all the work: reset starts tasks for id, and advance
        // reports a failure code. An id outside 0 to 12 matches no branch, so reset then calls
        // neither onStart nor the timer.
        new ScanLoader(appContext, config).load(items, new PageSource() {
            @Override
            public void reset() {
                new StringBuilder("checkCleanApiCall onSuccess id:").append(id);
                // Every single-task branch follows the same order: store request, call onStart,
                // execute the task, restart the timer. The timeout therefore starts only after the
                // task has been submitted.
                if (id == 1) {
                    ScanController.this.request = request;
                    request.onStart();
                    cacheTask = new CacheCleanTask(getAppContext().getApplicationContext(), options, request);
                    cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 2) {
                    ScanController.this.request = request;
                    request.onStart();
                    dirTask = new ResidualScanTask(request);
                    dirTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 3) {
                    ScanController.this.request = request;
                    request.onStart();
                    // Ids 3, 4 and 5 differ only in the suffix given to FileScanTask. For example,
                    // id 4 builds FileScanTask(request, ".log").
                    targetTask = new FileScanTask(request, ".apk");
                    targetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 4) {
                    ScanController.this.request = request;
                    request.onStart();
                    targetTask = new FileScanTask(request, ".log");
                    targetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 5) {
                    ScanController.this.request = request;
                    request.onStart();
                    targetTask = new FileScanTask(request, ".tmp");
                    targetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 6) {
                    ScanController.this.request = request;
                    request.onStart();
                    logTask = new AdvLoadTask(request);
                    logTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 7) {
                    ScanController.this.request = request;
                    request.onStart();
                    sdTask = new PhotoScanTask(getAppContext().getApplicationContext(), request);
                    sdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 8) {
                    ScanController.this.request = request;
                    request.onStart();
                    dataTask = new ScreenshotScanTask(getAppContext().getApplicationContext(), request);
                    dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 9) {
                    ScanController.this.request = request;
                    request.onStart();
                    apkTask = new OfflineVideoScanner(getAppContext().getApplicationContext(), request);
                    apkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 10) {
                    ScanController.this.request = request;
                    request.onStart();
                    batchTask = new AudioScanTask(getAppContext().getApplicationContext(), request);
                    batchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 11) {
                    ScanController.this.request = request;
                    request.onStart();
                    mediaTask = new ThumbnailCleaner(getAppContext().getApplicationContext(), request);
                    mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }
                if (id == 12) {
                    ScanController.this.request = request;
                    request.onStart();
                    tempTask = new DocumentScanTask(getAppContext().getApplicationContext(), request);
                    tempTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    restartTimer();
                }

                // onStart is called before the storage and asset checks, so a caller can get
                // onStart followed by onFailure.
                if (id == 0) {
                    ScanController.this.request = request;
                    request.onStart();
                    try {
                        if (getAppContext() == null) {
                            StorageUtil.hasSdCardAccess(getAppContext());
                        } else {
                            // Missing SD card access only logs a warning; the scan still goes
                            // ahead.
                            if (!StorageUtil.hasSdCardAccess(getAppContext())) {
                                Log.w("TL", "checkCleanApiCall No SD card access");
                            }
                            // Tasks start only when copyAssetsWithRetry returns true; otherwise
                            // the caller gets failure code 12 and no timer is armed.
                            boolean dbRestore = AssetDatabases.copyAssetsWithRetry(getAppContext());
                            if (dbRestore) {
                                logTask = new AdvLoadTask(request);
                                logTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                // 多个扫描任务(APK/LOG/TMP).
                                targetTask = new FileScanTask(request, "");
                                targetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                // 残留扫描
                                dirTask = new ResidualScanTask(request);
                                dirTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                // 缓存清理
                                cacheTask = new CacheCleanTask(getAppContext().getApplicationContext(), options, request);
                                cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                // 全盘扫描
                                if (fullScan) {
                                    tempTask = new DocumentScanTask(getAppContext().getApplicationContext(), request);
                                    tempTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    sdTask = new PhotoScanTask(getAppContext().getApplicationContext(), request);
                                    sdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    dataTask = new ScreenshotScanTask(getAppContext().getApplicationContext(), request);
                                    dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    mediaTask = new ThumbnailCleaner(getAppContext().getApplicationContext(), request);
                                    mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    batchTask = new AudioScanTask(getAppContext().getApplicationContext(), request);
                                    batchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    apkTask = new OfflineVideoScanner(getAppContext().getApplicationContext(), request);
                                    apkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                                // One timer covers all tasks started in this branch, so the
                                // timeout cancels whichever of them are still running.
                                restartTimer();
                            } else {
                                request.onFailure(12, new Throwable("12"));
                            }
                        }
                    } catch (Exception e) {
                        // The exception is caught here and not passed to request, which has
                        // already received onStart.
                        new StringBuilder("checkCleanApiCall Exception:").append(e.getMessage());
                    }
                }
            }

            @Override
            public void advance(int errNo) {
                new StringBuilder("checkCleanApiCall onError ").append(errNo);
                // The error number is used both as the failure code and as the Throwable message;
                // errNo 3 gives onFailure(3, Throwable("3")). This path stores no request and
                // starts no timer.
                request.onFailure(errNo, new Throwable(String.valueOf(errNo)));
            }
        });
    }
}

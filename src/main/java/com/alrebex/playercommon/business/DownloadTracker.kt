package com.alrebex.playercommon.business

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.os.HandlerThread
import com.alrebex.playercommon.exoplayer2.offline.DownloadHelper
import com.alrebex.playercommon.exoplayer2.offline.DownloadManager
import com.alrebex.playercommon.exoplayer2.offline.DownloadService
import com.alrebex.playercommon.exoplayer2.offline.ProgressiveDownloadHelper
import com.alrebex.playercommon.exoplayer2.util.Util
import com.alrebex.rcommonlib.utils.RXLogUtil
import java.io.IOException

class DownloadTracker : DownloadManager.Listener {

    internal val helpers = HashMap<Uri, Helper>()

    internal fun percentDownloaded(c: Context, taskId: Int, percent: Int): Boolean {
        // -1 means no task has been queued for this helper yet.
        if (taskId == -1) {
            return false
        }
        RoulaxExoManager.getDownloadManager(c).getTaskState(taskId)?.let {
            RXLogUtil.d("check percent " + it.downloadPercentage)
            return it.downloadPercentage >= percent
        }
        return false
    }

    override fun onInitialized(downloadManager: DownloadManager?) {

    }

    override fun onTaskStateChanged(downloadManager: DownloadManager, taskState: DownloadManager.TaskState?) {
        taskState ?: return
        when (taskState.state) {
            // The task id is only known once the manager queues the action; until then taskId
            // stays -1 and percent checks return false.
            DownloadManager.TaskState.STATE_QUEUED, DownloadManager.TaskState.STATE_STARTED -> {
                helpers[taskState.action.uri]?.let {
                    it.taskId = taskState.taskId
                }
            }
            // A finished or failed task removes its helper before calling back, so the timer's
            // later ticks and onFinish find no entry and do not report again.
            DownloadManager.TaskState.STATE_COMPLETED -> {
                helpers.remove(taskState.action.uri)?.let {
                    it.timer.cancel()
                    it.callback(true, "")
                }
            }
            DownloadManager.TaskState.STATE_FAILED -> {
                taskState.error.printStackTrace()
                helpers.remove(taskState.action.uri)?.let {
                    it.timer.cancel()
                    it.callback(false, "${taskState.error.message}")
                }
            }
        }
    }

    override fun onIdle(downloadManager: DownloadManager) {
    }

    inner class Helper(val c: Context, val uri: Uri, val timer: CountDownTimer, val callback: (Boolean, String) -> Unit) :
            DownloadHelper.Callback {

        val downloadHelper = ProgressiveDownloadHelper(uri)

        init {
            // Preparation starts on construction, so the download is queued as soon as a Helper is
            // built.
            downloadHelper.prepare(this)
        }

        var taskId: Int = -1


        override fun onPrepared(helper: DownloadHelper) {
            RXLogUtil.d("helper onPrepared")
            startDownloadAction()
        }

        override fun onPrepareError(helper: DownloadHelper, e: IOException?) {
            RXLogUtil.d("helper onPrepareError ${e?.message}")
            // The helper leaves the map and its timer stops, so the failure is reported once.
            if (helpers[uri] === this) helpers.remove(uri)
            timer.cancel()
            callback(false, "load fail")
        }

        fun startDownloadAction() {
            // The uri string, as UTF-8 bytes, is the action's custom data; the empty list selects
            // no tracks for a progressive stream.
            val action = downloadHelper.getDownloadAction(Util.getUtf8Bytes(uri.toString()), emptyList())
            DownloadService.startWithAction(c, RoulaxVideoDownloadService::class.java, action)
        }
    }

    fun startDownload(c: Context, path: String, percent: Int = 20, callback: (Boolean, String) -> Unit) {
        // An already cached path returns success at once with no timer or download.
        if (RoulaxExoManager.isCached(c, path)) {
            callback(true, "")
            return
        }
        val uri = Uri.parse(path)
        // Gives the download 20 seconds, polling every 500 ms; a poll that sees the task at or
        // past percent reports success early and stops the timer.
        val timer = object : CountDownTimer(20000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                RXLogUtil.d("timer on tick")
                // Each timer acts on its own helper only, not on a later start's for the same path.
                helpers[uri]?.takeIf { it.timer === this }?.let {
                    if (percentDownloaded(c, it.taskId, percent)) {
                        helpers.remove(uri)
                        callback(true, "")
                        cancel()
                    }
                }
            }

            // The timer's own helper leaves the map here; a start whose helper a later start for
            // the same path replaced reports a timeout.
            override fun onFinish() {
                helpers[uri]?.takeIf { it.timer === this }?.let {
                    helpers.remove(uri)
                    val downloaded = percentDownloaded(c, it.taskId, percent)
                    callback(downloaded, if (downloaded) "" else "timeout")
                } ?: callback(false, "timeout");
            }
        }

        val helper = Helper(c, uri, timer, callback)
        // Keyed by Uri, so a second start for the same path replaces the first helper: its
        // callback gets no state events, and its timer reports a timeout at the end.
        helpers[uri] = helper

        // The timer is started from this thread's looper callback; its ticks go to the looper of
        // the caller's thread, where it was built, so the thread quits once it has started it.
        object : HandlerThread("RoulaxDownload") {
            override fun onLooperPrepared() {
                super.onLooperPrepared()
                timer.start()
                quit()
            }
        }.start()
    }
}

/*
 * Runs one junk scan at a time through the clean manager from App. It gathers results into the
 * shared JunkCollection and passes progress on to ScanCallback listeners. startScan registers a
 * listener and, unless a scan is already SCANNING, hands over a TaskCallback. That callback adds
 * found items to the per-type lists, adds their sizes to totalSize, and sets stage flags. Each
 * stage callback then calls checkCompletion. checkCompletion reports the results to every waiting
 * listener once, clears the listener list and moves state to FINISH. removeItem keeps the lists
 * and totalSize in step as items are cleaned.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvItem
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.AppFileBean
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileEntry
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileItem
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualBean
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ResultCallback
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.ThumbnailProgress
import cleaner.data.junk.JunkCollection
import cleaner.data.junk.JunkType
import com.lannerix.app.App

object JunkScanner {
    /**
     * IDLE before the first scan, SCANNING from startScan until completion, and FINISH afterwards;
     * only SCANNING stops a new scan from starting.
     */
    enum class ScanState {
        IDLE,
        SCANNING,
        FINISH
    }

    /**
     * Counts the stop, prepare, residual-finished, pause, done and cancel callbacks since the last
     * onStart; onFinish does not increment it.
     */
    var callbackCount: Int = 0
        private set
    /**
     * Running sum of the sizes of all reported items, including items that are not stored because
     * their size is zero; removeItem subtracts from it.
     */
    var totalSize: Long = 0
        private set
    @JvmField
    val collection: JunkCollection = JunkCollection()
    /**
     * Listeners wait here until notifyScanFinished. After one finish report the list is emptied,
     * so each listener must register again for the next scan.
     */
    private val listeners: MutableList<ScanCallback?> = ArrayList<ScanCallback?>()
    private var currentTask: ResultCallback? = null
    var state: ScanState = ScanState.IDLE
        private set

    @JvmOverloads
    fun startScan(listener: ScanCallback? = null) {
        // The task is fetched again on every call. If it is null, the listener is still added, but
        // no scan starts and state stays as it was.
        currentTask = App.Companion.getCleanManager()
        if (listener != null) {
            listeners.add(listener)
        }
        // An idle or finished scanner starts a new scan; while SCANNING the new listener just
        // waits for completion.
        if (state != ScanState.SCANNING) {
            if (currentTask != null) {
                // State is set before the callback is handed over, so a second startScan during
                // the scan only adds its listener.
                state = ScanState.SCANNING
                currentTask!!.onResult(object : TaskCallback {
                    override fun onStop() {
                        collection.markCacheDone(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    override fun onPrepare() {
                        collection.markPrepared(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    // Resets the totals, the counter and all collected lists, so results from a
                    // previous scan are dropped when the new one begins.
                    override fun onStart() {
                        totalSize = 0
                        callbackCount = 0
                        collection.clear()
                        state = ScanState.SCANNING
                    }

                    override fun onResidualScanFinished() {
                        collection.markStopped(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    override fun onPause() {
                        collection.markPaused(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    override fun onResume() {}

                    // Unlike the other stage callbacks, this one neither increments callbackCount
                    // nor sends an update.
                    override fun onFinish() {
                        collection.markFinished(true)
                        checkCompletion(false)
                    }

                    override fun onDone() {
                        collection.markDone(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    override fun onCancel() {
                        collection.markCancelled(true)
                        callbackCount++
                        notifyUpdate()
                        checkCompletion(false)
                    }

                    // Only the first file's path is reported, so result.files must not be empty.
                    // An item of size zero is still announced and added to totalSize, but it is
                    // not stored; the item callbacks below follow the same rule.
                    override fun onJunkResult(result: JunkResult?) {
                        if (result != null) {
                            totalSize += result.size
                            notifyFileFound(result.files[0].path, result.size)
                            if (result.size > 0) {
                                collection.getCacheJunk().add(result)
                            }
                        }
                    }

                    // Codes 10 and 11 are ignored; any other code ends the scan through the
                    // failure branch of checkCompletion.
                    override fun onFailure(code: Int, e: Throwable?) {
                        if (code != 10 && code != 11) {
                            checkCompletion(true)
                        }
                    }

                    override fun onFileItem(item: FileItem?) {
                        if (item != null) {
                            totalSize += item.size
                            notifyFileFound(item.path, item.size)
                            if (item.size > 0) {
                                collection.getLogJunk().add(item)
                            }
                        }
                    }

                    override fun onFileEntry(item: FileEntry?) {
                        if (item != null) {
                            totalSize += item.size
                            notifyFileFound(item.path, item.size)
                            if (item.size > 0) {
                                collection.getTmpJunk().add(item)
                            }
                        }
                    }

                    override fun onAdvItem(item: AdvItem?) {
                        if (item != null) {
                            totalSize += item.size
                            notifyFileFound(item.path, item.size)
                            if (item.size > 0) {
                                collection.getAdJunk().add(item)
                            }
                        }
                    }

                    override fun onAppFile(item: AppFileBean?) {
                        if (item != null) {
                            totalSize += item.size
                            notifyFileFound(item.path, item.size)
                            if (item.size > 0) {
                                collection.getApkJunk().add(item)
                            }
                        }
                    }

                    override fun onResidualFound(item: ResidualBean?) {
                        if (item != null) {
                            totalSize += item.size
                            notifyFileFound(item.path, item.size)
                            if (item.size > 0) {
                                collection.getResidualJunk().add(item)
                            }
                        }
                    }

                    override fun onThumbnailProgress(progress: ThumbnailProgress?) {}

                    override fun onFileType(type: FileType?) {}

                    override fun onMediaItem(type: FileType?, media: MediaItem?) {}
                }, false)
            }
        }
    }

    /**
     * Every stage callback calls this, and the SCANNING check ensures listeners are told only
     * once. Without a failure, the scan ends either when isStopped is true or when all six done
     * flags are true. markStopped is set from onResidualScanFinished, so that callback alone can
     * end the scan. For example, if only the ad and apk flags are done and stop is not set,
     * nothing happens.
     */
    fun checkCompletion(fail: Boolean) {
        if (!fail) {
            // Both a stop and all six stages being done count as completion.
            val logFinished =
                collection.isAdDone() and collection.isApkDone() and collection.isBigDone() and collection.isResidualDone() and collection.isCacheDone()
            val overallFinished: Boolean = logFinished and collection.isLogDone()
            if (collection.isStopped() or overallFinished) {
                if (state == ScanState.SCANNING) {
                    notifyScanFinished()
                    state = ScanState.FINISH
                }
            }
        } else {
            // A failure notifies whatever the state and ends the scan, so a new one can start.
            notifyScanFinished()
            state = ScanState.FINISH
        }
    }

    /**
     * Builds a new map on each read, holding the six stored junk lists keyed by JunkType.
     */
    val resultsByCategory: HashMap<JunkType, List<*>?>
        get() {
            val res = HashMap<JunkType, List<*>?>()
            res[JunkType.AD_JUNK] = collection.getAdJunk()
            res[JunkType.APK_JUNK] = collection.getApkJunk()
            res[JunkType.TMP_JUNK] = collection.getTmpJunk()
            res[JunkType.LOG_JUNK] = collection.getLogJunk()
            res[JunkType.RESIDUAL_JUNK] = collection.getResidualJunk()
            res[JunkType.CACHE_JUNK] = collection.getCacheJunk()
            return res
        }

    /**
     * Computed from the stored lists each time rather than read from totalSize. notifyScanFinished
     * calls it once for each listener.
     */
    fun computeTotalSize(): Long {
        var total: Long = 0
        for (item in collection.getAdJunk()) {
            total += item.size
        }
        for (item in collection.getApkJunk()) {
            total += item.size
        }
        for (item in collection.getTmpJunk()) {
            total += item.size
        }
        for (item in collection.getLogJunk()) {
            total += item.size
        }
        for (item in collection.getResidualJunk()) {
            total += item.size
        }
        for (item in collection.getCacheJunk()) {
            total += item.size
        }
        return total
    }

    /**
     * 从缓存中移除已清理的数据条目
     */
    fun removeItem(deleteData: Any) {
        // Picks the list by the item's runtime type; an object of any other type is ignored.
        // totalSize is lowered by the item's size whether or not the list actually contained it.
        if (deleteData is AdvItem) {
            collection.getAdJunk().remove(deleteData)
            totalSize -= deleteData.size
        } else if (deleteData is AppFileBean) {
            collection.getApkJunk().remove(deleteData)
            totalSize -= deleteData.size
        } else if (deleteData is FileEntry) {
            collection.getTmpJunk().remove(deleteData)
            totalSize -= deleteData.size
        } else if (deleteData is FileItem) {
            collection.getLogJunk().remove(deleteData)
            totalSize -= deleteData.size
        } else if (deleteData is ResidualBean) {
            collection.getResidualJunk().remove(deleteData)
            totalSize -= deleteData.size
        } else if (deleteData is JunkResult) {
            collection.getCacheJunk().remove(deleteData)
            totalSize -= deleteData.size
        }
    }

    fun notifyUpdate() {
        // Entries are non-null because startScan adds only non-null listeners, which is what the
        // !! below relies on.
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener!!.onUpdate()
            }
        }
    }

    fun notifyFileFound(path: String, size: kotlin.Long) {
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener!!.onFileFound(path, size)
            }
        }
    }

    fun notifyScanFinished() {
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener!!.onScanFinished(computeTotalSize(), this.resultsByCategory)
            }
            // Clearing after the loop means a listener added while the scan was running still
            // receives exactly one finish report.
            listeners.clear()
        }
    }
}

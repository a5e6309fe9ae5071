/*
 * Scans storage for junk, shows what it finds as a checkable tree, then deletes the checked items
 * and opens a result screen. When the page opens, a count-down timer drives a progress bar while
 * the scanner reports progress, found files and finally a map of results grouped by junk type. The
 * list is built from that map only once both the timer and the scan have finished, whichever comes
 * second. Cleaning starts from the button, or by itself when the list is empty, and goes through
 * an interstitial ad first. The delete step is guarded so that only the first of the ad callbacks
 * runs it, and the page finishes five seconds later.
 */
package com.lorvono.junk

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvItem
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.AppFileBean
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileEntry
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileItem
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkFile
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualBean
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.BigFile
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.ThumbnailProgress
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem
import VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE007.NoticeListAdapter
import cleaner.data.junk.JunkType

import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.AdManager
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.InterstitialAdLogger
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.TreeNode
import booster.sdk.core.common.log.AppLogger
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.SystemUtils
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.FileDeleter
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.JunkScanner
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.JunkCategory
import VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanCallback
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdData

import stats.core.Analytics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.UriUtils
import com.gyf.immersionbar.ImmersionBar
import com.lannerix.web.BaseActivity
import com.lorvono.result.WifiResultActivity
import com.lannerix.toolbar.ToolbarView
import com.lannerix.app.App
import com.inmobi.ads.R

import java.util.ArrayList

class JunkCleanActivity : BaseActivity() {
    /**
     * Backing list handed to the tree adapter; the scan-finished callback clears and refills it
     * with the groups from buildJunkGroups before the adapter is created in setupJunkList.
     */
    private val junkItems = ArrayList<TreeNode<*, *>>()
    /**
     * Category code read from the intent in onCreate; it picks the title, the number of progress
     * steps and whether the clean logs analytics events.
     */
    private var junkType = 0
    lateinit var mCommonTreeAdapter: NoticeListAdapter
    /**
     * Running byte total shown while scanning, seeded from JunkScanner.totalSize so a scan already
     * under way keeps its count, then grown by each found file.
     */
    var totalJunkSize: Long = 0
    @BindView(R.id.junk_scan_list)
    lateinit var junkScanLvListView: ListView
    @BindView(R.id.layout_clean_size)
    lateinit var layout_clean_size: RelativeLayout
    @BindView(R.id.lo_view)
    lateinit var loView: RelativeLayout
    @BindView(R.id.lottie_layer_name)
    lateinit var lottieAnimationView: LottieAnimationView
    @BindView(R.id.progress)
    lateinit var progress_bar: ProgressBar
    @BindView(R.id.toolbar)
    lateinit var toolbarView: ToolbarView
    @BindView(R.id.tv_size)
    lateinit var tvSize: TextView
    @BindView(R.id.tv_unit)
    lateinit var tvUnit: TextView
    @BindView(R.id.btn_clean)
    lateinit var tv_clean: TextView
    @BindView(R.id.text_size)
    lateinit var tv_junk_size: TextView
    @BindView(R.id.text_path)
    lateinit var tv_path: TextView
    @BindView(R.id.text_unitText)
    lateinit var tv_unit: TextView
    /**
     * Number of scan updates the progress bar is split into (1, 3 or 5, from getStepCountForType);
     * it divides the bar's maximum, so it is never zero.
     */
    var stepCount = 0
    /**
     * Ceiling the timer may raise the bar to while the scan still runs, one step beyond the
     * updates counted so far; for example a max of 100, 5 steps and 1 update give 100 / 5 * 2 =
     * 40.
     */
    var maxProgress = 0
    /**
     * Scan updates counted so far, starting from JunkScanner.callbackCount and raised in onUpdate.
     */
    var scannedCount = 0
    /**
     * Set when the timer reaches onFinish; onScanFinished reads it to decide whether it must build
     * the list itself.
     */
    var countdownFinished = false
    /**
     * Set to false in onCreate before the scan starts, and back to true when the scan reports its
     * result.
     */
    var scanFinished = true
    /**
     * Guards performClean, which several ad callbacks and the no-ad path all call.
     */
    var cleanStarted = false

    /**
     * Deletes every checked leaf of the tree, totals the bytes freed, shows them counting down,
     * and five seconds later replaces this page with the result page.
     */
    private fun performClean() {
        // Several ad callbacks lead here (load failure, close, error, and the ad's time-out after
        // a load failure); only the first cleans and opens the result page.
        if (cleanStarted) return
        cleanStarted = true
        loView.visibility = View.VISIBLE
        layout_clean_size.visibility = View.VISIBLE
        lottieAnimationView.setAnimation("main_clean_lottie/kongjianqingli.json")
        // Only leaves hold files; group nodes are skipped even when checked, because their
        // children carry their own checked state.
        val checkedNodes = ArrayList<TreeNode<*, *>>()
        for (item in mCommonTreeAdapter.getAllNodes()) {
            if (item.isLeaf && item.isChecked) {
                checkedNodes.add(item)
            }
        }
        // Sum of the sizes (kept in each node's timestamp field) of the items that really went
        // away; a node whose deletion fails adds nothing.
        var success = 0L
        for (node in checkedNodes) {
            if (node.path.isNotEmpty()) {
                try {
                    var path = node.path
                    // A cache result's node carries its first folder; its other folders go with it.
                    (node.bean as? JunkResult)?.files?.drop(1)?.forEach { FileDeleter.deletePath(it.path) }
                    // A successful delete also removes the item from the scanner's own results, so
                    // a later scan state does not list it again.
                    if (FileDeleter.deletePath(path)) {
                        success += node.timestamp
                        JunkScanner.removeItem(node.bean)
                    } else {
                        // Fall back to resolving the path as a media store entry
                        val file = UriUtils.uri2File(Uri.parse("content://media/${node.path}"))
                        if (file != null && file.delete()) {
                            success += node.timestamp
                            JunkScanner.removeItem(node.bean)
                        }
                    }
                } catch (e: Exception) {
                    // A failing item is logged and skipped; the loop goes on with the other
                    // checked nodes.
                    AppLogger.log("CleanSDK", e.message.toString())
                }
            }
        }
        // Starts the freed-size count-down at once; the result page opens later with the same
        // total.
        animateTotalSize(success)
        // Analytics events are logged only for the home and all-junk categories.
        if (junkType == JunkCategory.HOME_JUNK.code || junkType == JunkCategory.ALL_JUNK.code) {
            Analytics.logEvent("Junk_Clean")
            Analytics.logEvent("JunkClean")
        }
        // The five-second delay leaves the clean animation and the 3-second size count-down time
        // to play before the page closes.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
            val intent2 = Intent(this@JunkCleanActivity, WifiResultActivity::class.java)
            intent2.putExtra("commontransition_title_text", getTitleForType(junkType))
            intent2.putExtra("commontransition_context", getString(R.string.junk_cleaned))
            // The first two parts of the formatted size, joined, travel to the result page in the
            // "cpuTemp" extra.
            val freed = SystemUtils.formatSizeParts(success, 1)
            intent2.putExtra("cpuTemp", freed[0] + freed[1])
            intent2.putExtra("function_int", 23)
            startActivity(intent2)
        }, 5000)
    }

    /**
     * Runs a timer of App.cleanTimeout milliseconds that ticks every 100 ms and moves the bar; the
     * callback runs when the bar fills after the scan ended, or at the timer's end if the scan has
     * ended by then.
     */
    fun startProgressCountdown(callback: Runnable) {
        object : CountDownTimer(App.cleanTimeout.toLong(), 100) {
            /**
             * At the end of the time the bar is forced full; if the scan is still running, the
             * callback is left to onScanFinished, which checks countdownFinished.
             */
            override fun onFinish() {
                progress_bar.setProgress(progress_bar.getMax())
                countdownFinished = true
                if (scanFinished) {
                    callback.run()
                }
            }

            /**
             * currentProgress and maxP are read before this tick's change, so the finish check
             * below sees the value from the previous tick.
             */
            override fun onTick(millisUntilFinished: Long) {
                val currentProgress = progress_bar.getProgress()
                val maxP = progress_bar.getMax()
                // While scanning, the bar creeps up one unit per tick and is held at maxProgress,
                // so it never runs ahead of the scan's reported steps.
                if (!scanFinished) {
                    if (currentProgress < maxProgress) {
                        progress_bar.setProgress(currentProgress + 1)
                    } else {
                        progress_bar.setProgress(maxProgress)
                    }
                } else if (progress_bar.getProgress() <= maxP && scanFinished) {
                    // After the scan, the bar jumps by a tenth of a step per tick; with a max of
                    // 100 and 5 steps that is 100 / 5 / 10 = 2 units, so a bar at 40 fills in 30
                    // ticks, about 3 seconds.
                    progress_bar.setProgress(progress_bar.getProgress() + progress_bar.getMax() / stepCount / 10)
                }
                // Cancelling here stops onFinish from running, so the callback is not run a second
                // time by the end of the timer.
                if (currentProgress >= maxP && scanFinished) {
                    cancel()
                    callback.run()
                }
                AppLogger.log("CountDownTimer", "p:" + currentProgress + "   pMax:" + maxP + "    cMaxP:" + maxProgress + "    isScanFinish:" + scanFinished)
            }
        }.start()
    }

    /**
     * Turns the scan map into one group node per junk type with one child per item, sums each
     * group's size and passes the group's checked and expanded state down to its children.
     */
    private fun buildJunkGroups(resultMap: HashMap<JunkType, List<*>?>): List<TreeNode<Int, *>> {
        val groupList = mutableListOf<TreeNode<Int, *>>()
        for (junkType in resultMap.keys) {
            val list = resultMap[junkType]
            // Types with a null or empty list get no group at all.
            if (list == null || list.isEmpty()) continue
            // Group id and depth are both the type's code, and parentId 0 marks a top-level node;
            // children later get the group's id as their parentId.
            val group = TreeNode<Int, Any>().apply {
                depth = junkType.getCode()
                id = junkType.getCode()
                parentId = 0
                name = getJunkTypeName(junkType)
                isExpanded = false
                isChecked = true
            }
            when (junkType) {
                JunkType.AD_JUNK -> {
                    for (adv in list) {
                        if (adv == null || adv !is AdvItem) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = adv
                            name = adv.name
                            depth = junkType.getCode()
                            timestamp = adv.size
                            path = adv.path
                        })
                    }
                }
                JunkType.APK_JUNK -> {
                    for (appFile in list) {
                        if (appFile == null || appFile !is AppFileBean) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = appFile
                            name = appFile.name
                            depth = junkType.getCode()
                            timestamp = appFile.size
                            path = appFile.path
                        })
                    }
                }
                JunkType.TMP_JUNK -> {
                    for (fileEntry in list) {
                        if (fileEntry == null || fileEntry !is FileEntry) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = fileEntry
                            name = fileEntry.name
                            depth = junkType.getCode()
                            timestamp = fileEntry.size
                            path = fileEntry.path
                        })
                    }
                }
                JunkType.LOG_JUNK -> {
                    for (fileItem in list) {
                        if (fileItem == null || fileItem !is FileItem) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = fileItem
                            name = fileItem.name
                            depth = junkType.getCode()
                            timestamp = fileItem.size
                            path = fileItem.path
                        })
                    }
                }
                JunkType.CACHE_JUNK -> {
                    for (junkResult in list) {
                        if (junkResult == null || junkResult !is JunkResult) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = junkResult
                            name = junkResult.name
                            depth = junkType.getCode()
                            timestamp = junkResult.size
                            // Cache results have no single path, so the first folder's path
                            // stands in; the clean deletes the other folders with it.
                            path = (junkResult.files[0] as JunkFile).name
                        })
                    }
                }
                JunkType.RESIDUAL_JUNK -> {
                    for (residual in list) {
                        if (residual == null || residual !is ResidualBean) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = residual
                            name = residual.desc
                            depth = junkType.getCode()
                            timestamp = residual.size
                            path = residual.path
                        })
                    }
                }
                JunkType.THUMBNAIL_JUNK -> {
                    for (progress in list) {
                        if (progress == null || progress !is ThumbnailProgress) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = progress
                            name = progress.title
                            depth = junkType.getCode()
                            timestamp = progress.size
                            path = progress.key
                        })
                    }
                }
                JunkType.DOC_JUNK, JunkType.AUDIO_JUNK, JunkType.VIDEO_JUNK, JunkType.SCREENSHOT_JUNK, JunkType.PHOTO_JUNK -> {
                    for (media in list) {
                        if (media == null || media !is MediaItem) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = media
                            name = media.displayName
                            depth = junkType.getCode()
                            timestamp = media.size
                            path = media.path
                        })
                        // Media and big-file groups start unchecked, so the user must pick them;
                        // the flag is only cleared once such an item has been added.
                        group.isChecked = false
                    }
                }
                JunkType.BIG_JUNK -> {
                    for (bigFile in list) {
                        if (bigFile == null || bigFile !is BigFile) continue
                        group.children.add(TreeNode<Int, Any>().apply {
                            bean = bigFile
                            name = bigFile.name
                            depth = junkType.getCode()
                            timestamp = bigFile.size
                            path = bigFile.path
                        })
                        group.isChecked = false
                    }
                }
            }
            // A group whose list held no items of the expected type still gets added, but with no
            // children, no total and no count set.
            if (group.children.isNotEmpty()) {
                var groupTotalSize = 0L
                for (child in group.children) {
                    groupTotalSize += child.timestamp
                    child.isExpanded = group.isExpanded
                    child.parent = group
                    (child as TreeNode<Int, Any?>).parentId = group.id
                    child.isChecked = group.isChecked
                }
                // The group's size is the sum of its children; children of 300 and 700 bytes give
                // 1000 with a count of 2.
                group.timestamp = groupTotalSize
                group.count = group.children.size
            }
            groupList.add(group)
        }
        return groupList
    }

    /**
     * Shows the built tree and enables the clean button; when there is nothing to show it goes
     * straight on to the clean flow.
     */
    private fun setupJunkList() {
        mCommonTreeAdapter = NoticeListAdapter(junkScanLvListView, this, junkItems, 2, R.mipmap.ic_tree_expand, R.mipmap.ic_tree_collapse)
        junkScanLvListView.adapter = mCommonTreeAdapter
        tv_path.text = String.format(getString(R.string.junk_delete_tips), getString(R.string.app_name))
        tv_clean.isClickable = true
        tv_clean.isFocusable = true
        tv_clean.isEnabled = true
        tv_clean.setBackgroundResource(R.drawable.common_clean_button_background_gray_selector)
        // Undoes the keep-screen-on set in onCreate, now that the scan phase is over.
        SystemUtils.setKeepScreenOn(false, this)
        // With no nodes, cleaning runs at once; performClean then deletes nothing and reports zero
        // bytes.
        if (mCommonTreeAdapter.getAllNodes().isEmpty()) {
            startCleanFlow()
        }
    }

    /**
     * Maps each scan type to its display string; the when covers every JunkType case the code
     * lists, so it needs no else branch.
     */
    fun getJunkTypeName(typeEnum: JunkType): String {
        return when (typeEnum) {
            JunkType.AD_JUNK -> getString(R.string.junk_ad)
            JunkType.APK_JUNK -> getString(R.string.junk_apk)
            JunkType.TMP_JUNK -> getString(R.string.temp_file)
            JunkType.LOG_JUNK -> getString(R.string.log_file)
            JunkType.CACHE_JUNK -> getString(R.string.string_cache)
            JunkType.RESIDUAL_JUNK -> getString(R.string.string_residual)
            JunkType.THUMBNAIL_JUNK -> getString(R.string.junk_thumbnail)
            JunkType.DOC_JUNK -> getString(R.string.doc)
            JunkType.AUDIO_JUNK -> getString(R.string.audio)
            JunkType.VIDEO_JUNK -> getString(R.string.video)
            JunkType.SCREENSHOT_JUNK -> getString(R.string.screenshots)
            JunkType.PHOTO_JUNK -> getString(R.string.string_images)
            JunkType.BIG_JUNK -> getString(R.string.junk_bigfile)
        }
    }

    /**
     * Home and all-junk use 5 steps, photos 3, big files and videos 1, and any other code falls
     * back to 5.
     */
    fun getStepCountForType(type: Int): Int {
        return if (type == JunkCategory.HOME_JUNK.code || type == JunkCategory.ALL_JUNK.code) {
            5
        } else if (type == JunkCategory.PHOTO_JUNK.code) {
            3
        } else {
            if (type == JunkCategory.BIG_FILE_JUNK.code || type == JunkCategory.VIDEO_JUNK.code) 1 else 5
        }
    }

    /**
     * Photos, big files and videos get their own titles; every other code, including home and
     * all-junk, shows the general junk-files title.
     */
    fun getTitleForType(type: Int): String {
        return if (type == JunkCategory.PHOTO_JUNK.code) {
            getString(R.string.clean_function_image_clean)
        } else if (type == JunkCategory.BIG_FILE_JUNK.code) {
            getString(R.string.main_clean_big_file_clean)
        } else if (type == JunkCategory.VIDEO_JUNK.code) {
            getString(R.string.clean_function_video_clean)
        } else {
            getString(R.string.junk_files)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_junk_clean
    }

    /**
     * Sets up the toolbar and a disabled button, starts the timer, then starts the scan, whose
     * callbacks feed the bar, the size text and finally the tree list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra "JunkType" picks the category; without it the page acts as the all-junk
        // scan.
        junkType = intent.getIntExtra("JunkType", JunkCategory.ALL_JUNK.code)
        val title = getTitleForType(junkType)
        stepCount = getStepCountForType(junkType)
        ImmersionBar.setFitsSystemWindows(activity, false)
        toolbarView.setTitle(title)
        ImmersionBar.setTitleBar(activity, toolbarView)
        toolbarView.applyStyle(true, false)
        toolbarView.setOnBackClickListener { lottieAnimationView.cancelAnimation();finish() }
        // The button stays off until setupJunkList turns it on, so no clean can start before the
        // list exists.
        tv_clean.isClickable = false
        tv_clean.isFocusable = false
        tv_clean.isEnabled = false
        countdownFinished = false
        scanFinished = false
        // The scanner's totals are read before startScan, so the page begins from whatever the
        // scanner already holds.
        totalJunkSize = JunkScanner.totalSize
        scannedCount = JunkScanner.callbackCount
        // One bar unit per 100 ms tick; a 10000 ms timeout gives a max of 100.
        progress_bar.setMax(App.cleanTimeout / 100)
        // With no updates yet the cap is the first step; for a max of 100 and 5 steps that is 20.
        maxProgress = progress_bar.getMax() / stepCount * (scannedCount + 1)
        progress_bar.visibility = View.VISIBLE
        // Passing setupJunkList means the timer side builds the list when it is the second of the
        // two to finish.
        startProgressCountdown { setupJunkList() }
        SystemUtils.setKeepScreenOn(true, this)
        val sizes = SystemUtils.formatSizeParts(totalJunkSize, 1)
        tv_junk_size.text = sizes[0]
        tv_unit.text = sizes[1]
        // The callbacks update the views directly, so the scanner is expected to call them on the
        // main thread.
        JunkScanner.startScan(object : ScanCallback {
            // Each update raises the cap one step and snaps the bar to the completed steps; with a
            // max of 100 and 5 steps, update 2 sets the bar to 40 and the cap to 60.
            override fun onUpdate() {
                scannedCount++
                maxProgress = progress_bar.getMax() / stepCount * (scannedCount + 1)
                // Snapping stops at the last step, so extra updates move only the cap and never
                // fill the bar before the scan ends.
                if (scannedCount <= stepCount - 1) {
                    progress_bar.setProgress(progress_bar.getMax() / stepCount * scannedCount)
                }
            }

            override fun onFileFound(junkPath: String, size: Long) {
                // Files reported after the scan has ended are ignored, so the total shown no
                // longer changes.
                if (scanFinished) return
                totalJunkSize += size
                val sizes = SystemUtils.formatSizeParts(totalJunkSize, 1)
                tv_junk_size.text = sizes[0]
                tv_unit.text = sizes[1]
                tv_path.text = getString(R.string.scanning) + junkPath
                // The first found file switches the button to its normal background.
                tv_clean.setBackgroundResource(R.drawable.common_clean_button_background_selector)
            }

            // The size passed in is only logged; the list is built from the result map.
            override fun onScanFinished(snapshotSize: Long, result: HashMap<JunkType, List<*>?>) {
                AppLogger.log("CleanSDK", "onScanFinish:junkSize:" + snapshotSize)
                scanFinished = true
                junkItems.clear()
                // The list is replaced, not appended to, so a repeated result does not double the
                // groups.
                junkItems.addAll(buildJunkGroups(result))
                // If the timer ended first it is waiting on this flag, so the list must be built
                // here; otherwise the timer's tick builds it.
                if (countdownFinished) {
                    setupJunkList()
                }
            }
        })
        // The button always goes through the ad flow; performClean is never called directly from
        // the click.
        tv_clean.setOnClickListener { startCleanFlow() }
    }

    /**
     * Tries to show an interstitial ad and cleans after it, or cleans at once if no ad was shown.
     */
    fun startCleanFlow() {
        // The return value says whether an ad is on its way; close, error and the shown callback
        // of the first listener each lead to performClean, which runs only the first time.
        val showed = AdManager.showInterstitialVideo(
            this@JunkCleanActivity,
            object : AdLoadListener {
                override fun onAdShown() {
                    hideLoading()
                    performClean()
                }

                override fun onAdLoaded() {
                    hideLoading()
                }
            },
            object : InterstitialAdLogger() {
                override fun onAdClosed(ad: AdData) {
                    super.onAdClosed(ad)
                    hideLoading()
                    performClean()
                }

                override fun onAdShowed(ad: AdData) {
                    super.onAdShowed(ad)
                    hideLoading()
                }

                override fun onAdClicked(ad: AdData) {
                    super.onAdClicked(ad)
                }

                override fun onAdError() {
                    super.onAdError()
                    hideLoading()
                    performClean()
                }
            }
        )
        // While an ad is pending a loading view covers the page; the ad callbacks hide it again.
        if (showed) {
            showLoading()
        } else {
            performClean()
        }
    }

    /**
     * Counts the freed size down from its value to zero over 3 seconds, slowing at the end, and
     * hides the size views when it stops.
     */
    fun animateTotalSize(totalSize: Long) {
        // With nothing freed, the size views are hidden at once instead of showing a count from
        // zero to zero.
        if (totalSize == 0L) {
            tvSize.visibility = View.GONE
            tvUnit.visibility = View.GONE
        }
        // The animated value is a float, so very large byte counts lose some precision in the
        // figures shown while counting.
        val animator = ValueAnimator.ofFloat(totalSize.toFloat(), 0.0f)
        animator.setInterpolator(DecelerateInterpolator())
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            val formatted = SystemUtils.formatSizeParts(animatedValue.toLong(), 1)
            tvSize.text = formatted[0]
            tvUnit.text = formatted[1]
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // The views are hidden once the count reaches zero, so no "0" stays on screen before
            // the page closes.
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                tvSize.visibility = View.GONE
                tvUnit.visibility = View.GONE
            }
        })
        animator.duration = 3000
        animator.start()
    }
}

/*
 * Handles a click on an app-download ad. On a background thread it either finds that the ad's
 * package is already installed or downloads the APK from the click's target URL, and it records
 * the outcome in instance fields. openTargetIf starts that work and reports through doComplete.
 * openTarget later reads the same fields to launch the installed app or install the downloaded
 * file. If the download classes cannot be loaded, the click goes to the factory's default handler
 * instead.
 */
package com.alrebex.click2.handler

import android.content.Context
import android.text.TextUtils
import com.alrebex.RContext
import com.alrebex.bean.SuperAd
import com.alrebex.click2.bean.ClickableInfo
import com.alrebex.click2.listener.OnClickJumpListener
import com.alrebex.click.listener.OnJSInterfaceListener
import com.alrebex.download.RDownloadManager
import com.alrebex.download.listener.RDownloadListener
import com.alrebex.download.utils.ApkUtil
import com.alrebex.rcommonlib.tools.ThreadPoolManage

/**
 * App下载点击处理器
 */
internal class DownloadClickHandler(
    private val unitId: String,
    private val clickJumpListener: OnClickJumpListener?,
    private val jsInterfaceListener: OnJSInterfaceListener?
) : BaseClickHandler(unitId, clickJumpListener, jsInterfaceListener) {

    /**
     * Set to true once the package is found installed, either before downloading or after reading
     * the finished APK; openTarget then launches the app instead of installing it.
     */
    private var installed = false
    /**
     * Starts as the ad's declared package and is replaced in onFinish by the package read from the
     * downloaded APK.
     */
    private var packageName: String? = ""

    /**
     * Written on the download listener's thread and read in openTarget; null means no download has
     * finished.
     */
    @Volatile
    private var downloadFilePath: String? = null

    override fun shouldJumpAfterClick(): Boolean {
        return true
    }

    override fun openTargetIf(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        jumpSucceed: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        // Only failures while getting the context or manager, or while scheduling the task, reach
        // the catch; exceptions thrown inside the background task do not.
        try {
            val context = RContext.getInstance().context
            val downloadManager = RDownloadManager.getInstance(context)
            ThreadPoolManage.runOnSubThread {
                downloadAndInstall(
                    clickInfo,
                    downloadManager,
                    context,
                    doComplete,
                    clickResult
                )
            }
        } catch (e: Throwable) {
            // Any other throwable is rethrown; on the fallback path this handler never invokes
            // doComplete.
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                // 如果看不到Download，则走默认点击流程
                val handler = ClickHandlerFactory(unitId, clickJumpListener, jsInterfaceListener).createDefaultHandler()
                handler.doClick(clickInfo, false)
            } else {
                throw e
            }
        }
    }

    private fun downloadAndInstall(
        clickInfo: ClickableInfo,
        downloadManager: RDownloadManager,
        context: Context,
        doComplete: (Boolean) -> Unit,
        clickResult: ClickableInfo.ClickResult
    ) {
        val adInfo: SuperAd = clickInfo.adInfo!!

        // 检查是否已经下载完安装好
        packageName = adInfo.packageName
        // A null or empty declared package skips the installed check and always downloads.
        if (!TextUtils.isEmpty(packageName)) {
            if (downloadManager.isAppInstalled(context, packageName!!)) {
                installed = true
                doComplete.invoke(true)
                return
            }
        }

        // unitId must parse as an Int, so "1024" gives 1024; a non-numeric id makes toInt throw
        // before any download starts.
        downloadManager.downloadFromClickUrl(
            context,
            unitId.toInt(),
            clickResult.targetUrl,
            object : RDownloadListener {
                override fun onCancel(what: Int) {
                    doComplete.invoke(false)
                }

                override fun onDownloadError(what: Int, exception: Exception?) {
                    doComplete.invoke(false)
                }

                // Both branches below report success; the difference is kept in installed, which
                // decides whether openTarget launches or installs.
                override fun onFinish(what: Int, filePath: String?) {
                    this@DownloadClickHandler.downloadFilePath = filePath
                    this@DownloadClickHandler.packageName = downloadManager.getApkPackageName(context, filePath)
                    // 下载完成后检查是否已经安装
                    if (!TextUtils.isEmpty(this@DownloadClickHandler.packageName)
                        && downloadManager.isAppInstalled(context, this@DownloadClickHandler.packageName!!)
                    ) {
                        installed = true
                        doComplete.invoke(true)
                    } else {
                        doComplete.invoke(true)
                    }
                }

                override fun onProgress(what: Int, progress: Int, downloadSize: Long, speed: Long) {
                }

                override fun onStart(what: Int, isContinue: Boolean, rangeSize: Long, totalSize: Long) {
                }
            }
        )
    }

    override fun openTarget(
        clickInfo: ClickableInfo,
        clickResult: ClickableInfo.ClickResult,
        doComplete: (Boolean) -> Unit
    ) {
        val context = RContext.getInstance().context
        // If installed is false and no file path is set, nothing happens and doComplete is not
        // called.
        if (installed) {
            // 已经安装完成，执行启动App
            RDownloadManager.getInstance(context).launchAPP(context, packageName)
            doComplete.invoke(true)
        } else {
            val filePath = downloadFilePath
            if (filePath != null) {
                // 已经下载完成，执行安装
                ApkUtil.installApk(context, filePath)
                doComplete.invoke(true)
            }
        }
    }
}

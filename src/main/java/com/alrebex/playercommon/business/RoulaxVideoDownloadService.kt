/*
 * Runs the download service on the same DownloadManager, and so the same cache and tracker, that
 * RoulaxExoManager hands out.
 */
package com.alrebex.playercommon.business

import com.alrebex.playercommon.exoplayer2.offline.DownloadManager
import com.alrebex.playercommon.exoplayer2.offline.DownloadService
import com.alrebex.playercommon.exoplayer2.scheduler.PlatformScheduler
import com.alrebex.playercommon.exoplayer2.scheduler.Scheduler
import com.alrebex.playercommon.exoplayer2.util.Util

class RoulaxVideoDownloadService : DownloadService() {
    override fun getDownloadManager(): DownloadManager {
        return RoulaxExoManager.getDownloadManager(this)
    }

    override fun getScheduler(): Scheduler? {
        // Below API 21, no scheduler is returned.
        return if (Util.SDK_INT >= 21) PlatformScheduler(this, 1) else null
    }
}

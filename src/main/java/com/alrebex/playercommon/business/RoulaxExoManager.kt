/*
 * Lazily builds one shared set of offline-playback objects: a storage directory, an LRU cache
 * inside it, an HTTP source factory, a cache-backed data source factory, and a download manager
 * with a DownloadTracker listening to it. Each getter creates its object on the first call and
 * returns the same one afterwards, so the Context of the first call fixes the directory. Downloads
 * write into the same cache that getCacheDataSourceFactory reads from.
 */
package com.alrebex.playercommon.business

import android.content.Context
import com.alrebex.playercommon.exoplayer2.offline.DownloadManager
import com.alrebex.playercommon.exoplayer2.offline.ProgressiveDownloadAction
import com.alrebex.playercommon.exoplayer2.upstream.DefaultDataSourceFactory
import com.alrebex.playercommon.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.alrebex.playercommon.exoplayer2.upstream.cache.Cache
import com.alrebex.playercommon.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.alrebex.playercommon.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.alrebex.playercommon.exoplayer2.upstream.cache.SimpleCache
import com.alrebex.playercommon.exoplayer2.util.Util
import java.io.File

object RoulaxExoManager {
    private const val DIR_EXO = "roulax_exo"
    private const val DIR_ACTION = "actions"

    private const val DIR_CACHE = "cache"

    private var dir: File? = null

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; past this size, the least recently used content is
     * evicted.
     */
    private const val MAX_LRU_SIZE = 50L * 1024L * 1024L

    private var cache: Cache? = null

    private var httpDataSourceFactory: DefaultHttpDataSourceFactory? = null
    private var cacheDataSourceFactory: CacheDataSourceFactory? = null

    private var downloadTracker: DownloadTracker? = null
    private var downloadManager: DownloadManager? = null

    private fun getDir(c: Context): File {
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the app's
            // internal files directory is used instead.
            dir = c.getExternalFilesDir(DIR_EXO) ?: File(c.filesDir, DIR_EXO)
        }
        return dir!!
    }

    private fun getDownloadCache(c: Context): Cache {
        if (cache == null) {
            cache = SimpleCache(File(getDir(c), DIR_CACHE), LeastRecentlyUsedCacheEvictor(MAX_LRU_SIZE))
        }
        return cache!!
    }

    private fun getHttpDataSourceFactory(c: Context): DefaultHttpDataSourceFactory {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(c, "Roulax"))
        }
        return httpDataSourceFactory!!
    }

    fun getCacheDataSourceFactory(c: Context): CacheDataSourceFactory {
        if (cacheDataSourceFactory == null) {
            cacheDataSourceFactory = CacheDataSourceFactory(
                    getDownloadCache(c),
                    DefaultDataSourceFactory(c, null, getHttpDataSourceFactory(c)))
        }
        return cacheDataSourceFactory!!
    }

    private fun initDownloader(c: Context) {
        // Only downloadManager is checked; the tracker is made in the same branch, so both are set
        // together and the tracker is registered once.
        if (downloadManager == null) {
            downloadTracker = DownloadTracker()
            downloadManager = DownloadManager(
                    getDownloadCache(c),
                    getCacheDataSourceFactory(c),
                    File(getDir(c), DIR_ACTION),
                    ProgressiveDownloadAction.DESERIALIZER)
            downloadManager!!.addListener(downloadTracker!!)
        }
    }

    fun getDownloadManager(c: Context): DownloadManager {
        initDownloader(c)
        return downloadManager!!
    }

    fun getDownloadTracker(c: Context): DownloadTracker {
        initDownloader(c)
        return downloadTracker!!
    }

    /**
     * True when the cache holds a key equal to url exactly; the check looks at keys, not at how
     * much of the content is stored.
     */
    fun isCached(c: Context, url: String): Boolean {
        return getDownloadCache(c).keys.contains(url)
    }
}

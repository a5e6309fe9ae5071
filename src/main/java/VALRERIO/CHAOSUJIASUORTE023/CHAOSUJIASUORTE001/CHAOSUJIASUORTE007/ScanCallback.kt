package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

import cleaner.data.junk.JunkType

/**
 * Receives scan progress updates, each file found, and the final total and per-type results.
 */
interface ScanCallback {
    fun onUpdate()

    fun onFileFound(path: String, size: Long)

    fun onScanFinished(totalSize: Long, results: HashMap<JunkType, List<*>?>)
}

package cleaner.data.junk;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.AppFileBean;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileEntry;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What one junk scan found, by kind, and which of the scan's stages have ended. Each mark is the
 * end event of one task: prepared = ad folders, cancelled = apk files, paused = temp files,
 * done = log files, stopped = leftovers, cacheDone = app caches, finished = the timeout.
 */
public class JunkCollection {
    private final List<FileItem> logJunk = new ArrayList<>();
    private final List<FileEntry> tmpJunk = new ArrayList<>();
    private final List<AdvItem> adJunk = new ArrayList<>();
    private final List<AppFileBean> apkJunk = new ArrayList<>();
    private final List<ResidualBean> residualJunk = new ArrayList<>();
    private final List<JunkResult> cacheJunk = new ArrayList<>();
    private boolean prepared, stopped, paused, finished, done, cancelled, cacheDone;

    public List<FileItem> getLogJunk() { return logJunk; }
    public List<FileEntry> getTmpJunk() { return tmpJunk; }
    public List<AdvItem> getAdJunk() { return adJunk; }
    public List<AppFileBean> getApkJunk() { return apkJunk; }
    public List<ResidualBean> getResidualJunk() { return residualJunk; }
    public List<JunkResult> getCacheJunk() { return cacheJunk; }

    public void markPrepared(boolean value) { prepared = value; }
    public void markStopped(boolean value) { stopped = value; }
    public void markPaused(boolean value) { paused = value; }
    public void markFinished(boolean value) { finished = value; }
    public void markDone(boolean value) { done = value; }
    public void markCancelled(boolean value) { cancelled = value; }
    public void markCacheDone(boolean value) { cacheDone = value; }

    public boolean isAdDone() { return prepared; }
    public boolean isApkDone() { return cancelled; }
    public boolean isLogDone() { return paused && done; }
    public boolean isResidualDone() { return stopped; }
    public boolean isCacheDone() { return cacheDone; }

    /**
     * No task of the SDK looks for big files, so this stage never holds a scan up.
     */
    public boolean isBigDone() { return true; }

    /**
     * The timeout ends the scan with what it has.
     */
    public boolean isStopped() { return finished; }

    /**
     * Empties the lists and the marks, for a new scan.
     */
    public void clear() {
        logJunk.clear();
        tmpJunk.clear();
        adJunk.clear();
        apkJunk.clear();
        residualJunk.clear();
        cacheJunk.clear();
        prepared = stopped = paused = finished = done = cancelled = cacheDone = false;
    }
}

/*
 * Listener for scan events from the engine's tasks. ResidualScanTask calls onFailure with code 11
 * from its background thread when a query fails. It calls onResidualFound on the main thread for
 * each reported package, and onResidualScanFinished on the main thread after doInBackground
 * returns, whether the result is true or false.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdvItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.AppFileBean;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileEntry;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.VALRERIO.FileItem;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.ResidualBean;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.MediaItem;
import VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.FileType;
import VALRERIO.CHAOSUJIASUORTE011.VALRERIO.CHAOSUJIASUORTE003.ThumbnailProgress;

public interface TaskCallback {
    void onPrepare();

    void onFinish();

    void onStop();

    void onFailure(int i, Throwable th);

    void onMediaItem(FileType fileType, MediaItem mediaItem);

    void onThumbnailProgress(ThumbnailProgress thumbnailProgress);

    void onFileItem(FileItem fileItem);

    void onAppFile(AppFileBean appFileBean);

    void onJunkResult(JunkResult junkResult);

    void onFileEntry(FileEntry fileEntry);

    void onResidualScanFinished();

    /**
     * The bean arrives with its path filled in, and its size is set only when the file exists.
     */
    void onResidualFound(ResidualBean residualBean);

    void onAdvItem(AdvItem advItem);

    void onStart();

    void onResume();

    void onPause();

    void onCancel();

    void onFileType(FileType fileType);

    void onDone();
}

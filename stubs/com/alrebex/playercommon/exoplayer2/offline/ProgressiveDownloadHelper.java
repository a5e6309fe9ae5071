// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.offline;

import android.net.Uri;
import java.util.List;

public final class ProgressiveDownloadHelper extends DownloadHelper {
    private final Uri uri;

    public ProgressiveDownloadHelper(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void prepareInternal() {
        // a progressive stream has nothing to prepare
    }

    @Override
    public DownloadAction getDownloadAction(byte[] data, List<TrackKey> trackKeys) {
        return new ProgressiveDownloadAction(uri, false, data, null);
    }
}

// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.offline;

import android.net.Uri;

public abstract class DownloadAction {
    /** Rebuilds an action of one type from what {@link DownloadService} carries in its intent. */
    public abstract static class Deserializer {
        public final String type;

        public Deserializer(String type) {
            this.type = type;
        }

        public abstract DownloadAction create(Uri uri, boolean isRemoveAction, byte[] data);
    }

    public final String type;
    public final Uri uri;
    public final boolean isRemoveAction;
    public final byte[] data;

    protected DownloadAction(String type, Uri uri, boolean isRemoveAction, byte[] data) {
        this.type = type;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data != null ? data : new byte[0];
    }
}

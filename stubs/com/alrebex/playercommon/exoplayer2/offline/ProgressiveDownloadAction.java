// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.offline;

import android.net.Uri;

public final class ProgressiveDownloadAction extends DownloadAction {
    private static final String TYPE = "progressive";

    public static final Deserializer DESERIALIZER = new Deserializer(TYPE) {
        @Override
        public DownloadAction create(Uri uri, boolean isRemoveAction, byte[] data) {
            return new ProgressiveDownloadAction(uri, isRemoveAction, data, null);
        }
    };

    public final String customCacheKey;

    public ProgressiveDownloadAction(Uri uri, boolean isRemoveAction, byte[] data, String customCacheKey) {
        super(TYPE, uri, isRemoveAction, data);
        this.customCacheKey = customCacheKey;
    }
}

// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.offline;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.List;

public abstract class DownloadHelper {
    public interface Callback {
        void onPrepared(DownloadHelper helper);

        void onPrepareError(DownloadHelper helper, IOException e);
    }

    /** Prepares, then calls back on the caller's looper (the main looper if it has none). */
    public void prepare(final Callback callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            try {
                prepareInternal();
                callback.onPrepared(this);
            } catch (IOException e) {
                callback.onPrepareError(this, e);
            }
        });
    }

    protected abstract void prepareInternal() throws IOException;

    public abstract DownloadAction getDownloadAction(byte[] data, List<TrackKey> trackKeys);
}

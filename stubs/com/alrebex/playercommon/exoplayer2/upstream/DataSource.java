// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

/** Reads the bytes behind a uri: open, read until -1, close. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /** @return the length in bytes, or C.LENGTH_UNSET */
    long open(Uri uri) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}

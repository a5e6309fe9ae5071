// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** file:// uris (and bare paths) are read from disk, anything else goes to the base factory. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        final DataSource base = baseDataSourceFactory.createDataSource();
        return new StreamDataSource() {
            private boolean local;

            @Override
            public long open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                local = scheme == null || "file".equals(scheme);
                if (!local) {
                    return base.open(uri);
                }
                File file = new File(uri.getPath());
                stream = new FileInputStream(file);
                return file.length();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return local ? super.read(buffer, offset, length) : base.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                super.close();
                base.close();
            }
        };
    }
}

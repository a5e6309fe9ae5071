// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream.cache;

import android.net.Uri;
import com.alrebex.playercommon.exoplayer2.upstream.DataSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads a key from the cache when it is there; else reads upstream and writes what it reads to the cache. */
public final class CacheDataSourceFactory implements DataSource.Factory {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private InputStream cached;
            private DataSource upstream;
            private OutputStream out;
            private File part;
            private String key;
            private boolean ended;

            @Override
            public long open(Uri uri) throws IOException {
                key = uri.toString();
                File file = cache.getCachedFile(key);
                if (file != null) {
                    cached = new FileInputStream(file);
                    return file.length();
                }
                upstream = upstreamFactory.createDataSource();
                long length = upstream.open(uri);
                part = cache.startFile(key);
                out = new FileOutputStream(part);
                return length;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (cached != null) {
                    return cached.read(buffer, offset, length);
                }
                int n = upstream.read(buffer, offset, length);
                if (n > 0) {
                    out.write(buffer, offset, n);
                } else if (n < 0) {
                    ended = true;
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                if (cached != null) {
                    cached.close();
                    return;
                }
                if (upstream != null) {
                    upstream.close();
                }
                if (out != null) {
                    out.close();
                    // only a file read to its end goes into the cache
                    if (ended) {
                        cache.commitFile(key, part);
                    } else {
                        part.delete();
                    }
                }
            }
        };
    }
}

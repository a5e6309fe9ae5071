// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new StreamDataSource() {
            private HttpURLConnection connection;

            @Override
            public long open(Uri uri) throws IOException {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    throw new IOException("Response code: " + code);
                }
                stream = connection.getInputStream();
                return connection.getContentLengthLong();
            }

            @Override
            public void close() throws IOException {
                super.close();
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };
    }
}

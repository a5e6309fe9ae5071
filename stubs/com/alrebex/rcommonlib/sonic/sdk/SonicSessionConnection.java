// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

import android.content.Intent;
import java.io.BufferedInputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicSessionConnection {
    protected final SonicSession session;
    protected final Intent intent;
    protected BufferedInputStream responseStream;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    public abstract void disconnect();

    public abstract int getResponseCode();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    public abstract String getResponseHeaderField(String key);
}

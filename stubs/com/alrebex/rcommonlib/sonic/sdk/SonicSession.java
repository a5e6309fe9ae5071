// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

public class SonicSession {
    final String url;
    final SonicSessionConfig config;
    private SonicSessionClient client;

    SonicSession(String url, SonicSessionConfig config) {
        this.url = url;
        this.config = config;
    }

    public boolean bindClient(SonicSessionClient client) {
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    void onClientReady() {
        if (client != null) {
            client.loadUrl(url, null);
        }
    }

    public void destroy() {
        client = null;
    }
}

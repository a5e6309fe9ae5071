// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

public class SonicEngine {
    private static SonicEngine instance;

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    public SonicSession createSession(String url, SonicSessionConfig config) {
        return new SonicSession(url, config);
    }
}

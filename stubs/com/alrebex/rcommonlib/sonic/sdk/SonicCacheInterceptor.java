// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

public abstract class SonicCacheInterceptor {
    private final SonicCacheInterceptor nextInterceptor;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.nextInterceptor = next;
    }

    public abstract String getCacheData(SonicSession session);
}

// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

public class SonicSessionConfig {
    boolean supportLocalServer;
    SonicCacheInterceptor cacheInterceptor;
    SonicSessionConnectionInterceptor connectionInterceptor;

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean enable) {
            config.supportLocalServer = enable;
            return this;
        }

        public Builder setCacheInterceptor(SonicCacheInterceptor interceptor) {
            config.cacheInterceptor = interceptor;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor interceptor) {
            config.connectionInterceptor = interceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}

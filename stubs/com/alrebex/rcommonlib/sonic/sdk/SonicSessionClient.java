// Stand-in for Tencent VasSonic (repackaged by the RX SDK as com.alrebex.rcommonlib.sonic.sdk), which is not
// served: only the members the SDK calls; no cache, no local server, a session just loads its url into its client.
package com.alrebex.rcommonlib.sonic.sdk;

import android.os.Bundle;
import java.util.HashMap;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** @return null: the stand-in serves no resource itself */
    public Object requestResource(String url) {
        return null;
    }

    public void pageFinish(String url) { }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding,
                                                      String historyUrl, HashMap<String, String> headers);
}

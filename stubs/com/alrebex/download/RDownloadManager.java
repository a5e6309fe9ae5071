// Stand-in for the RX SDK's optional download module (com.alrebex.download), which this app does not ship: the
// SDK calls it only from DownloadClickHandler, which falls back to its default click when the module is
// missing. getInstance reports the module missing (NoClassDefFoundError), so that fallback is what runs.
package com.alrebex.download;

import android.content.Context;
import com.alrebex.download.listener.RDownloadListener;

public final class RDownloadManager {
    private RDownloadManager() { }

    public static RDownloadManager getInstance(Context context) {
        throw new NoClassDefFoundError("com.alrebex.download is not in this app");
    }

    public boolean isAppInstalled(Context context, String packageName) {
        return false;
    }

    public void downloadFromClickUrl(Context context, int what, String url, RDownloadListener listener) {
        listener.onDownloadError(what, null);
    }

    public String getApkPackageName(Context context, String filePath) {
        return null;
    }

    public void launchAPP(Context context, String packageName) { }
}

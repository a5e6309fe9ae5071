// Stand-in for the RX SDK's optional download module (com.alrebex.download), which this app does not ship: the
// SDK calls it only from DownloadClickHandler, which falls back to its default click when the module is
// missing. getInstance reports the module missing (NoClassDefFoundError), so that fallback is what runs.
package com.alrebex.download.listener;

public interface RDownloadListener {
    void onCancel(int what);

    void onDownloadError(int what, Exception exception);

    void onFinish(int what, String filePath);

    void onProgress(int what, int progress, long downloadSize, long speed);

    void onStart(int what, boolean isContinue, long rangeSize, long totalSize);
}

// Stand-in for the RX SDK's optional download module (com.alrebex.download), which this app does not ship: the
// SDK calls it only from DownloadClickHandler, which falls back to its default click when the module is
// missing. getInstance reports the module missing (NoClassDefFoundError), so that fallback is what runs.
package com.alrebex.download.utils;

import android.content.Context;

public final class ApkUtil {
    private ApkUtil() { }

    public static void installApk(Context context, String path) { }
}

package cleaner.engine.core.util;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.PageSource;
import VALRERIO.CHAOSUJIASUORTE029.CHAOSUJIASUORTE001.CloudScanUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The clean SDK's key check: asks the licence server (the Wi-Fi check's request, function "clean")
 * off the main thread and answers on the main thread: reset() only when the server says yes,
 * advance(code) otherwise.
 */
public final class ScanLoader {
    /**
     * Error code when there is no context to scan with.
     */
    public static final int ERROR_NO_CONTEXT = 1;
    /**
     * Error code when the licence server does not accept the key.
     */
    public static final int ERROR_KEY_REFUSED = 2;

    public Context context;
    public ScanConfig config;

    public ScanLoader(Context context, ScanConfig config) {
        this.context = context;
        this.config = config;
    }

    public void load(PageSource source) {
        load(null, source);
    }

    /**
     * The folder list is not read: every task finds its own folders.
     */
    public void load(ArrayList<String> folders, final PageSource source) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int code = context == null ? ERROR_NO_CONTEXT
                        : CloudScanUtils.verifyApiKey(context, "clean") ? 0 : ERROR_KEY_REFUSED;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            source.reset();
                        } else {
                            source.advance(code);
                        }
                    }
                });
            }
        }).start();
    }
}

package cleaner.engine.core.util;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.PageSource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Readies the SDK for a scan and answers on the main thread: reset() once it may go on,
 * advance(code) when it may not. It contacts no server and checks no key.
 */
public final class ScanLoader {
    /**
     * Error code when there is no context to scan with.
     */
    public static final int ERROR_NO_CONTEXT = 1;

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
        final boolean ready = context != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    source.reset();
                } else {
                    source.advance(ERROR_NO_CONTEXT);
                }
            }
        });
    }
}

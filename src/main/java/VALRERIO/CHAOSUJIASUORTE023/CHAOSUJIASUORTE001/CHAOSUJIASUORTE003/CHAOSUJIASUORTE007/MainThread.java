/*
 * Holds one shared AppState and a main-looper Handler, so post and postDelayed queue runnables for
 * the UI thread from any thread; postDelayed takes the delay first, the reverse of Handler's
 * argument order.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE007;

import android.os.Handler;
import android.os.Looper;

import state.app.model.AppState;

public class MainThread {

    public static final AppState sharedInstance = new AppState();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppState getSharedInstance() {
        return sharedInstance;
    }

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(long delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }
}

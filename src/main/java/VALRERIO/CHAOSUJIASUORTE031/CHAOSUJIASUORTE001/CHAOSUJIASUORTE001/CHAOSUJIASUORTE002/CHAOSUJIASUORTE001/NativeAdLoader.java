/*
 * Adds a container, a size and a native listener to the shared loader state, and records the delay
 * passed to its most recent requestLoad call; the setters return the loader for chaining.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.sdk.core.listener.NativeAdListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * Native 广告加载器。
 */
public class NativeAdLoader extends BaseAdLoader implements NativeLoader {

    public ViewGroup container;
    public NativeAdListener nativeListener;

    /**
     * Holds the last requestLoad argument, so it is 0 after preload().
     */
    public int pendingDelay;

    /**
     * Native 广告尺寸
     */
    public int width;
    /**
     * The constructor sets no default size, so width and height stay 0 until setSize is called.
     */
    public int height;

    public NativeAdLoader(Context context, AdListener adRequester) {
        super(context, adRequester);
    }

    @Override
    public void requestLoad(int pendingDelay) {
        // Stored before the super call so the value is already in place when request.preload
        // receives this loader.
        this.pendingDelay = pendingDelay;
        super.requestLoad(pendingDelay);
    }

    @Override
    public NativeAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * 设置 Native 宽高。
     */
    @Override
    public NativeAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}

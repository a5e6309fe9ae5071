/*
 * Holds the container, size, timeout, tag and timeout listener for a splash request, and makes
 * load refuse to run without a container.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Objects;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdTimeoutListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * Splash 广告加载器。
 */
public class SplashAdLoader extends BaseAdLoader implements SplashLoader {

    public ViewGroup container;
    public AdTimeoutListener splashListener;

    /**
     * 开屏广告尺寸，单位px
     */
    public int width;
    public int height;

    public int timeout;

    public String tag;

    public SplashAdLoader(Context context, AdListener request) {
        super(context, request);
        // The default size is the full display in pixels; setSize overrides it.
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        this.height = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public SplashLoader setSplashListener(AdTimeoutListener splashListener) {
        this.splashListener = splashListener;
        return this;
    }

    @Override
    public void load() {
        // requireNonNull throws a NullPointerException with this message before the placement
        // check in super.load, so setContainer must be called first; preload does not run this
        // check.
        Objects.requireNonNull(container, "Ad container is null, please first " + "call " + "'ISplashRequester" +
            ".into(adContainer)' before request Ad to show");
        super.load();
    }

    /**
     * Only splashListener is told, not the static AdSdk listeners that the other notify methods
     * call.
     */
    public void notifyLoadTimeout() {
        if (splashListener != null) {
            splashListener.onAdLoadTimeout();
        }
    }

    @Override
    public SplashAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * 设置开屏宽高，单位：px。
     */
    @Override
    public SplashAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

}

/*
 * Holds the container, pixel size and refresh interval for a banner request on top of the shared
 * loader state; the setters return the loader so calls can be chained before load or preload.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;
import android.view.ViewGroup;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * Banner 广告加载器。
 */
public class BannerAdLoader extends BaseAdLoader implements BannerLoader {

    public ViewGroup container;

    /**
     * Banner 广告尺寸，单位 px
     */
    public int width;
    public int height;
    public long refreshSeconds = 60;

    public BannerAdLoader(Context context, AdListener request) {
        super(context, request);
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        // The default height keeps a 6.4:1 ratio to the full screen width: for a 1080 px wide
        // screen, 1080 / 6.4 = 168.75, which the int cast truncates to 168.
        this.height = (int) (width / 6.4f);
    }

    @Override
    public BannerAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    /**
     * 设置 Banner 宽高，单位：px。
     */
    @Override
    public BannerAdLoader setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}

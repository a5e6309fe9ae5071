package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.NativeAdLoader;

import android.content.Context;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

/**
 * One native request of TopOnNativeAdapter. A load shows the ad as soon as there is one
 * (showFlag); requestLoad(n) only fills the cache with up to n ads (retryCount/adsLimit).
 */
public class AdRequester extends NativeAdLoader {
    public TopOnNativeAdapter adapter;
    public boolean showFlag;
    public int retryCount;
    public int adsLimit;
    /**
     * The ad shown for this request and its view, set by TopOnNativeAdapter.canShow.
     */
    public NativeAd nativeAd;
    public ATNativeAdView adView;

    public AdRequester(Context context, TopOnNativeAdapter adapter) {
        super(context, adapter);
        this.adapter = adapter;
    }

    @Override
    public void load() {
        showFlag = true;
        super.load();
    }

    @Override
    public void requestLoad(int count) {
        showFlag = false;
        retryCount = count;
        adsLimit = count;
        super.requestLoad(count);
    }
}

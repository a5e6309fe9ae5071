package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001;

import android.content.Context;

import com.anythink.core.api.ATShowConfig;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

/**
 * 插屏广告加载器。
 */
public class InterstitialAdLoader extends BaseAdLoader implements InterstitialLoader {

    /**
     * When set, the ad is shown only while the app is in the foreground.
     */
    public boolean checkForeground;
    /**
     * Passed to the network's show call when set.
     */
    public ATShowConfig showConfig;

    /**
     * This adds no behaviour of its own; loading and callbacks come from BaseAdLoader.
     */
    public InterstitialAdLoader(Context context, AdListener request) {
        super(context, request);
    }
}

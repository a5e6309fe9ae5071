package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashAdLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashLoader;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdListener;

import android.content.Context;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashSkipInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash request that also pushes size changes into the ATSplashAd it shares with TopOnSplashAd.
 */
public class SplashRequest extends SplashAdLoader {

    public ATSplashAd splashAd;
    public ATSplashSkipInfo skipInfo;

    public SplashRequest(Context context, AdListener listener) {
        super(context, listener);
    }

    @Override
    public SplashLoader setSize(final int width, final int height) {
        // Both size setters go through setSize2 so the SDK extras always match the stored size.
        return setSize2(width, height);
    }

    @Override
    public SplashAdLoader setSize2(int width, int height) {
        super.setSize2(width, height);

        // A width of 0 or less only updates the base loader and leaves the SDK extras unchanged.
        // Otherwise splashAd must already be set, as createAd does.
        if (width > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", width);
            map.put("key_height", height);
            splashAd.setLocalExtra(map);
        }
        return this;
    }
}

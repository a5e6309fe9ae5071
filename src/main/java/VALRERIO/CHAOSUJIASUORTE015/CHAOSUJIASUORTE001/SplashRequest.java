package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.SplashAdLoader;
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
    public SplashAdLoader setSize(final int width, final int height) {
        // Both size setters go through setSize2 so the SDK extras always match the stored size.
        return setSize2(width, height);
    }

    public SplashAdLoader setSize2(int width, int height) {
        super.setSize(width, height);

        // A width of 0 or less, or a request not made by TopOnSplashAd.createAd (no splashAd), only
        // updates the base loader and leaves the SDK extras unchanged.
        if (width > 0 && splashAd != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("key_width", width);
            map.put("key_height", height);
            splashAd.setLocalExtra(map);
        }
        return this;
    }
}

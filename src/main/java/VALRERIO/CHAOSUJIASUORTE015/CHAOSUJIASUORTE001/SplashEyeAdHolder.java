package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE001;

import com.anythink.splashad.api.IATSplashEyeAd;

/**
 * The splash-eye ad left behind by the last dismissed splash, until it is shown or destroyed.
 */
public class SplashEyeAdHolder {
    public static IATSplashEyeAd splashEyeAd;
}

package app.ads.sdk.core;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdEventListener;
import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE003.AdLoadListener;

/**
 * Global ad settings: listeners told of every ad's display and load events (before the ad's own
 * listeners), and the debug flag the networks start from.
 */
public class AdSdk {
    public static AdEventListener flowIconAds;
    public static AdLoadListener nativeIconAds;
    public static boolean debug;
}

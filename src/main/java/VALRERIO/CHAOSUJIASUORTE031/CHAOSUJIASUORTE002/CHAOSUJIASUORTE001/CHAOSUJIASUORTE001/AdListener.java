package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

/**
 * Splash and channel ad events, without ad data.
 */
public interface AdListener {
    void onAdShow();

    void onAdLoaded();

    void onAdClose();

    void onAdClick();
}

/*
 * Callback contract with two signals: an ad finished loading, or loading failed.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public interface AdCallback {
    void onAdLoaded();
    void onAdFailed();
}

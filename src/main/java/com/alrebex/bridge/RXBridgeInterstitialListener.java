package com.alrebex.bridge;

/**
 * The game's interstitial callbacks; adInfo is the ad info JSON, msg the error message.
 */
public interface RXBridgeInterstitialListener {
    void success(String adInfo);

    void failure(String adInfo, String msg);

    void onAdShow(String adInfo);

    void onAdShowFail(String adInfo, String msg);

    void onAdClick(String adInfo);

    void onAdClose(String adInfo);
}

package com.alrebex.bridge;

/**
 * The game's native icon callbacks; adInfo is the ad info JSON, msg the error message.
 */
public interface RXBridgeNativeIconListener {
    void success(String adInfo);

    void failure(String adInfo, String msg);

    void onAdShowSuccess(String adInfo);

    void onAdShowFailure(String adInfo, String msg);

    void onClosed(String adInfo);

    void onRefresh(String adInfo, String iconUrl);

    void onRewarded(String adInfo);
}

package com.alrebex.bridge;

/**
 * The game's banner callbacks; adInfo is the ad info JSON, msg the error message.
 */
public interface RXBridgeBannerListener {
    void success(String adInfo);

    void failure(String adInfo, String msg);

    void onRenderSuccess();

    void onRenderFail(String adInfo, String msg);

    void onAdShow(String adInfo);

    void onAdClick(String adInfo);

    void onAdClose(String adInfo);
}

package com.alrebex.bridge;

/**
 * The game's splash callbacks (load: {@link RXSDKBridge#loadSplash}, show: RXSplashBridgeActivity).
 * adInfo is the ad info JSON ({"unit_id": ..., "price": ...}), msg the error message.
 */
public interface RXBridgeSplashListener {
    void success(String adInfo);

    void failure(String adInfo, String msg);

    void timeout(String adInfo);

    void onShowSuccess(String adInfo);

    void onShowFailure(String adInfo, String msg);

    void onClick(String adInfo);

    void onDismiss(String adInfo);
}

package com.alrebex.bridge;

/**
 * The game's flow icon callbacks; adInfo is the ad info JSON, msg the error message.
 */
public interface RXBridgeFlowIconListener {
    void success(String adInfo);

    void failure(String adInfo, String msg);

    void onCreated(String adInfo);

    void onCreateError(String adInfo, String msg);

    void onShow(String adInfo);

    void onShowFailure(String adInfo, String msg);

    void onClick(String adInfo);

    void onHide(String adInfo);

    void onDismiss(String adInfo);

    void onRewarded(String adInfo);
}

package com.alrebex.bridge;

/**
 * The game's callback for {@link RXSDKBridge#init}; Unity implements it as an AndroidJavaProxy.
 */
public interface RXBridgeInitListener {
    void onSDKInitSuccess();

    void onSDKInitFailure(String msg);
}

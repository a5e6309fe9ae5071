package com.alrebex.bridge;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Example: a Unity game's side of the RX SDK bridge. The game's script calls the static
 * RXSDKBridge methods (C#: new AndroidJavaClass("com.alrebex.bridge.RXSDKBridge").CallStatic(...))
 * and hands over its listeners as AndroidJavaProxy objects, which are java.lang.reflect.Proxy
 * instances passing each call to the script. Here each call is written down in {@link #heard} as
 * "Format.method arg ...", e.g. "Interstitial.success {"unit_id":"101","price":0.0}".
 */
public class UnityGameExample {
    public final List<String> heard = new CopyOnWriteArrayList<>();

    /** The Unity player sets the activity the game runs in. */
    public UnityGameExample(Activity gameActivity) {
        UnityPlayer.currentActivity = gameActivity;
    }

    public void start(String appId) {
        RXSDKBridge.init(appId, listener(RXBridgeInitListener.class));
    }

    /** Once "Interstitial.success" is heard, {@link #showInterstitial}. */
    public void loadInterstitial(String unitId) {
        RXSDKBridge.setRXInterstitialListener(unitId, listener(RXBridgeInterstitialListener.class));
        RXSDKBridge.loadInterstitial(unitId);
    }

    public void showInterstitial(String unitId) {
        if (RXSDKBridge.isInterstitialReady(unitId)) {
            RXSDKBridge.showInterstitial(unitId);
        }
    }

    /** A native ad, 300 x 250 px at (20, 40) over the game's view; {@link #closeNative} takes it off. */
    public void showNative(String unitId) {
        RXSDKBridge.setRXNativeListener(unitId, listener(RXBridgeNativeListener.class));
        RXSDKBridge.showNative(unitId, 300, 250, 20, 40);
    }

    public void closeNative() {
        RXSDKBridge.destroyNative();
    }

    /** Once "NativeIcon.success" is heard, {@link #showNativeIcon} and, on a tap, {@link #clickNativeIcon}. */
    public void loadNativeIcon(String unitId) {
        RXSDKBridge.setRXNativeIconListener(unitId, listener(RXBridgeNativeIconListener.class));
        RXSDKBridge.loadNativeIcon(unitId);
    }

    /** The game draws the icon from the returned URL and reports it shown. */
    public String showNativeIcon(String unitId) {
        String icon = RXSDKBridge.getNativeIconResource(unitId);
        RXSDKBridge.onNativeIconImpression(unitId);
        return icon;
    }

    public void clickNativeIcon(String unitId) {
        RXSDKBridge.callNativeIconClick(unitId);
    }

    /** Splash, banner (bottom, 320 x 50 px, refresh 0), reward video and flow icon: the app ships none of these modules. */
    public void tryAbsentFormats(String unitId) {
        RXSDKBridge.setRXSplashListener(unitId, listener(RXBridgeSplashListener.class));
        RXSDKBridge.loadSplash(unitId, 3000);
        RXSDKBridge.setRXBannerListener(unitId, listener(RXBridgeBannerListener.class));
        RXSDKBridge.showBanner(unitId, 1, 320, 50, 0);
        RXSDKBridge.setRXRewardVideoListener(unitId, listener(RXBridgeRewardVideoListener.class));
        RXSDKBridge.loadRewardVideo(unitId);
        RXSDKBridge.setRXFlowIconListener(unitId, listener(RXBridgeFlowIconListener.class));
        RXSDKBridge.loadFlowIcon(unitId);
    }

    private <T> T listener(Class<T> type) {
        String format = type.getSimpleName().replace("RXBridge", "").replace("Listener", "");
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(format).append('.').append(method.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(' ').append(args[i]);
            }
            heard.add(call.toString());
            return null;
        }));
    }
}

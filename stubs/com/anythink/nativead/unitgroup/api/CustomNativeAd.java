/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

/**
 * A native ad of a custom network. The network reports its impression and click through
 * notifyAdImpression / notifyAdClicked; the SDK's NativeAd that wraps it passes them on to the
 * app's ATNativeEventExListener.
 */
public abstract class CustomNativeAd extends BaseAd {

    /** The SDK's side of the notify calls (set by the NativeAd that wraps this ad). */
    public interface EventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void notifyAdImpression() {
        if (eventListener != null) eventListener.onAdImpressed();
    }

    public void notifyAdClicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    /** Binds the ad to the view the app shows it in. */
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public void destroy() {
        eventListener = null;
    }
}

/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.splashad.api;

import android.view.View;

public interface ATSplashEyeAdListener {
    void onAnimationStart(View view);

    void onAdDismiss(boolean isSupportEyeSplash, String errorMsg);
}

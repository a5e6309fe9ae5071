/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.splashad.api;

import android.content.Context;
import android.graphics.Rect;

public interface IATSplashEyeAd {
    void show(Context context, Rect rect, ATSplashEyeAdListener listener);

    int[] getSuggestedSize(Context context);

    void onFinished();

    void destroy();
}

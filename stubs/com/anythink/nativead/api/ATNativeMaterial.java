/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.api;

public class ATNativeMaterial {
    public String getTitle() {
        return "Ad";
    }
}

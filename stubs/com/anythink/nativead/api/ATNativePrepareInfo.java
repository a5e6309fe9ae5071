/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.nativead.api;

import android.view.View;

public class ATNativePrepareInfo {
    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}

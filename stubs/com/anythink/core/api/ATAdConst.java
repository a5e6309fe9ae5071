/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.core.api;

public class ATAdConst {
    /** The currency of a bidding price. */
    public enum CURRENCY {
        RMB
    }
}

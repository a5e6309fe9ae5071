/* Stand-in for the TopOn (AnyThink) SDK class of this name: no network, placeholder ads (see com.anythink.core.stub.PlaceholderAds). */
package com.anythink.core.api;

/** An ad that a custom network adapter hands to the SDK. */
public abstract class BaseAd {
}

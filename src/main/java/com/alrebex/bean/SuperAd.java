package com.alrebex.bean;

/**
 * What a click handler needs to know about the ad behind a click. Offers and wrapped clicks
 * override these; the defaults describe an ad with nothing to open.
 */
public abstract class SuperAd {

    public int getClickJumpType() {
        return 0;
    }

    public String getClickJumpUrl() {
        return "";
    }

    public boolean isWebviewSpider() {
        return false;
    }

    public String getOfferId() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public int getOfferType() {
        return 0;
    }

    public String getUniqueId() {
        return "";
    }
}

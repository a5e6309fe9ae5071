package com.alrebex.adlibrary.web.javascript;

/**
 * An object added to an RBaseWebView's page; the page reaches it under the name that
 * {@link #setBridgeName()} gives.
 */
public abstract class BaseJavascriptInterface {
    public abstract String setBridgeName();

    public String getBridgeName() {
        return setBridgeName();
    }
}

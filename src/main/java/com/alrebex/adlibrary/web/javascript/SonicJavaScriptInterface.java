package com.alrebex.adlibrary.web.javascript;

import com.alrebex.adlibrary.web.engine.SonicWebEngine;

/**
 * The "sonic" object of an RSonicWebView's page, with the click and load times it was made with.
 */
public class SonicJavaScriptInterface {
    private final SonicWebEngine engine;
    private final long clickTime;
    private final long loadUrlTime;

    public SonicJavaScriptInterface(SonicWebEngine engine, long clickTime, long loadUrlTime) {
        this.engine = engine;
        this.clickTime = clickTime;
        this.loadUrlTime = loadUrlTime;
    }
}

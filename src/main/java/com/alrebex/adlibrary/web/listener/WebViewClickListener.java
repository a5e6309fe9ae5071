package com.alrebex.adlibrary.web.listener;

/**
 * Called when a touch on an RBaseWebView ends.
 */
public interface WebViewClickListener {
    void onClick();
}

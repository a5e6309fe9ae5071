package com.alrebex.adlibrary.web.listener;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

/**
 * Chrome-client events of an RBaseWebView.
 */
public interface WebViewChromeListener {
    void onConsoleMessage(ConsoleMessage consoleMessage);

    void onProgressChanged(WebView view, int progress);
}

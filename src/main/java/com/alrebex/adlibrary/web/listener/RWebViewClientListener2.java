package com.alrebex.adlibrary.web.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page events of an RBaseWebView. The web view calls the plain names; by default they pass on to
 * the "2" names, so a listener may override either set.
 */
public interface RWebViewClientListener2 {
    default void onPageStarted(WebView view, String url, Bitmap favicon) {
        onPageStarted2(view, url, favicon);
    }

    default void onPageFinished(WebView view, String url) {
        onPageFinished2(view, url);
    }

    default void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        onReceivedError2(view, request, error);
    }

    default void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        onReceivedHttpError2(view, request, errorResponse);
    }

    default void onLoadResource(WebView view, String url) {
    }

    default void onPageCommitVisible(WebView view, String url) {
    }

    default void onPageStarted2(WebView view, String url, Bitmap favicon) {
    }

    default void onPageFinished2(WebView view, String url) {
    }

    default void onReceivedError2(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    default void onReceivedHttpError2(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}

/*
 * Sends the Sonic session client's load requests to one WebView, set through setWebView.
 * releaseWebView destroys that view and clears the field.
 */
package com.alrebex.adlibrary.web.engine;

import android.os.Bundle;
import android.webkit.WebView;

import com.alrebex.rcommonlib.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicWebEngine extends SonicSessionClient {

    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String failUrl) {

        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }

    /**
     * The headers are dropped, and the data is loaded exactly as in the header-free call.
     */
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String failUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, failUrl);
    }

    /**
     * Only the URL is used, and extraData is ignored.
     */
    @Override
    public void loadUrl(String url, Bundle extraData) {
        webView.loadUrl(url);
    }

    /**
     * After this call, setWebView must be given a new view before the next load.
     */
    public void releaseWebView(){
        if(webView != null){
            webView.destroy();
            webView = null;
        }
    }
}

/*
 * Shows a web page in a WebView on a screen built through BaseActivity. The static start helper
 * passes title and url extras, and BaseActivity.onCreate calls getLayoutId and then initViews,
 * which reads the extras, records a click when the url is a configured agreement page, sets up the
 * WebView and loads the page. A StatusView overlay covers the page after a main-frame load error
 * or when no url was given, and a network listener reloads it when connectivity returns while the
 * no-network state shows. Back presses step through the WebView history before the screen closes.
 */
package com.lannerix.web;

import booster.app.core.util.AppSettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.booster.sdk.common.AttributionStore;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvono.widget.StatusView;
import com.inmobi.ads.R;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityLauncher extends BaseActivity {

    /**
     * Assigned in initViews during super.onCreate, so it is set before any key event reaches
     * onKeyDown.
     */
    public WebView webView;

    public StatusView statusView;

    /**
     * Holds the url extra as given, and stays null when the extra is absent; the reload listener
     * loads it again.
     */
    public String url;

    public WebSettings webSettings;
    /**
     * Registered once in onCreate and unregistered in onDestroy, so NetworkUtils does not keep a
     * reference to a finished activity.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener;

    /**
     * The url extra is loaded as it is given; without one the page shows the no-data state.
     */
    public static void start(Activity from, String title, String url) {
        Intent intent = new Intent(from, ActivityLauncher.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        from.startActivity(intent);
    }

    public static void startPrivacy(Activity from) {
        // The url passed is the configured privacy policy url, so recordClick in initViews always
        // marks IS_CLICK_USER_PRIVACY for this entry point.
        start(from, from.getResources().getString(R.string.privacy_policy),
                AppSettings.getPrivacyPolicyUrl());
    }

    /**
     * Only an exact string match with a configured URL records a click, so a URL with extra query
     * parameters (or no URL) is not counted.
     */
    public final void recordClick(String url) {
        if (AppSettings.getUserAgreementUrl().equals(url)) {
            AttributionStore.putBoolean("IS_CLICK_USER_AGREEMENT", true);
        } else if (AppSettings.getPrivacyPolicyUrl().equals(url)) {
            AttributionStore.putBoolean("IS_CLICK_USER_PRIVACY", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate already runs initViews, so the views and url exist before the
        // listener below is registered.
        super.onCreate(savedInstanceState);

        // 网络监听
        if (networkListener == null) {
            networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
                @Override
                public void onConnected(NetworkUtils.NetworkType connectionInfo) {
                    if (connectionInfo == NetworkUtils.NetworkType.NETWORK_NO) {

                    } else {
                        // Only the no-network state is retried; the no-data state shown for a
                        // missing url stays as it is, because reloading could not help.
                        if (statusView != null && statusView.getVisibility() == View.VISIBLE) {
                            if (statusView.getMode() == StatusView.Mode.NO_NETWORK) {
                                statusView.triggerReload();
                            }
                        }
                    }
                }

                @Override
                public void onDisconnected() {

                }
            };
            NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        }
    }

    @Override
    public void onDestroy() {
        // 注销状态监听
        if (networkListener != null) {
            // Unregistering comes before super.onDestroy, while the listener field is still set.
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        super.onDestroy();
    }

    //重写返回键，点击返回键时网页返回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only pops WebView history while there is some; with none left, the default handling
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void configureWindow(ImmersionBar helper) {
        // Unlike the base version, the status bar is grey.
        helper.fitsSystemWindows(true)
                .statusBarColor(R.color.color_gray)
                .navigationBarColor(R.color.main_color_56A663)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        // A positive id makes BaseActivity call setContentView and bind views before initViews
        // runs.
        return R.layout.activity_launcher;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {


        @SuppressLint("ResourceType") View findViewById = findViewById(R.id.web_view);
        webView = (WebView) findViewById;
        statusView = (StatusView) findViewById(R.id.status_view);
        // The overlay stays hidden until a main-frame error or a missing url shows it.
        statusView.setVisibility(View.GONE);
        statusView.setOnReloadClickListener(new StatusView.ReloadListener() {
            @Override
            public void onReload() {
                webView.loadUrl("about:blank");//加载页面前先加载空白
                webView.loadUrl(url);
                statusView.setVisibility(View.GONE);
            }
        });
        TextView title = (TextView) findViewById(R.id.title);

        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        title.setText(intent.getStringExtra("title"));
        recordClick(url);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.this.finish();
            }
        });


        //设置WebView属性
        webSettings = webView.getSettings();
        // Several of these settings are set again after the clients are attached; each repeat
        // passes the same value, so the final settings are unchanged.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Failed subresources such as images or scripts leave the page alone; any
                // main-frame failure, whatever its cause, shows the no-network state over a blank
                // page.
                if (request.isForMainFrame()) {
                    webView.loadUrl("about:blank");
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setMode(StatusView.Mode.NO_NETWORK);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Both http and https links start with "http" and load in this WebView; other
                // schemes, for example mailto: or tel:, return true and are dropped without
                // opening anything.
                if (request.getUrl().toString().startsWith("http")) {
                    return super.shouldOverrideUrlLoading(webView, request);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure content load inside https pages; the setting
            // exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With no url nothing is loaded; the no-data overlay stays, since the network listener
        // ignores this mode.
        if (url == null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setMode(StatusView.Mode.NO_DATA);
            return;
        }
        webView.loadUrl(url);
    }
}

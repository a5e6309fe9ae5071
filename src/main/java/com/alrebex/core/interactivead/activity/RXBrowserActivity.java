/*
 * Full-screen activity that shows the launcher's ad URL in a pooled web view, links page
 * JavaScript to the ad listener and reports page start, load success and load errors to that
 * listener. onCreate reads the extras, finishes at once if there is no URL, builds the bridge with
 * the listener stored under the launch id, registers itself as chrome and page listener, and
 * schedules the timeout. onProgressChanged cancels that timeout once progress reaches 99.
 * onDestroy tells the bridge the ad closed, which clears the launcher's static entries, and hands
 * the web view back to the manager.
 */
package com.alrebex.core.interactivead.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alrebex.R;
import com.alrebex.adlibrary.web.RWebViewManager;
import com.alrebex.adlibrary.web.javascript.BaseJavascriptInterface;
import com.alrebex.adlibrary.web.listener.RWebViewClientListener2;
import com.alrebex.adlibrary.web.listener.WebViewChromeListener;
import com.alrebex.adlibrary.web.webview.RBaseWebView;
import com.alrebex.core.interactivead.InteractiveAdLauncher;
import com.alrebex.core.interactivead.javascript.RInterActiveJavaScriptInterface;
import com.alrebex.core.interactivead.listener.BrowserActivityCallback;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.track.RXEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RXBrowserActivity extends Activity implements WebViewChromeListener, RWebViewClientListener2, BrowserActivityCallback {
    public static final String EXTRA_URL = "param_url";
    public static final String EXTRA_UNIT_ID = "unityid";
    public static final String EXTRA_UNIQUELY_ID = "uniquely_id";
    private RBaseWebView webView;
    private BaseJavascriptInterface jsInterface;
    /**
     * Posted in onCreate and removed in onProgressChanged; if it runs, finishing leads to
     * onDestroy and its close notice.
     */
    private Runnable timeoutTask = () -> {
        RXBrowserActivity.this.finish();
    };
    /**
     * Bound to the main looper, so the timeout's finish() runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String unitId = "";
    private String uniqueId = "";
    private String[] requiredPermissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET};
    public boolean permissionsGranted = false;
    /**
     * Turns true at the first progress of 99 or more and stays true, so later navigations never
     * show the progress layer again.
     */
    private Boolean loadFinished = false;
    /**
     * onPageFinished can fire more than once, for example on redirects; this flag limits the
     * success callback to the first time.
     */
    private boolean loadSuccessNotified = false;

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean hasPermissions(@NonNull String[] requiredPermissions) {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        unitId = intent.getStringExtra(EXTRA_UNIT_ID);
        uniqueId = intent.getStringExtra(EXTRA_UNIQUELY_ID);
        // Ends before the bridge and web view exist; onDestroy's null checks then skip the close
        // notice and the web view release.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        permissionsGranted = hasPermissions(
                requiredPermissions);
        if (permissionsGranted) {
            // Runs only when the check above found every permission granted; the request code must
            // match the one tested in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_NETWORK_STATE
            }, 100110);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.roulax_activity_layout_webview);
        RelativeLayout container = findViewById(R.id.roulax_webview_container);
        // The listener may be null if no entry exists for this launch id; every bridge and
        // activity call checks for null before using it.
        jsInterface = new RInterActiveJavaScriptInterface(unitId, uniqueId,InteractiveAdLauncher.listeners.get(uniqueId),this);
        // The web view comes from the manager for this URL and is returned with clear() in
        // onDestroy.
        webView = RWebViewManager.INSTANCE.getWebView(url);
        webView.addChromeListener((WebViewChromeListener) this);
        webView.addPageListener((RWebViewClientListener2) this);
        webView.addJavascriptInterface(jsInterface);
        container.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.show();
        // Close the page if it has not finished loading within 30 seconds
        handler.postDelayed(timeoutTask,30000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close notice fires on every destroy after a successful onCreate, whether the cause
        // was the timeout, a game-close call or anything else.
        if (jsInterface != null) {
            ((RInterActiveJavaScriptInterface)jsInterface).closebyUser();
        }
        if (webView != null) {
            RWebViewManager.INSTANCE.clear(webView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the page with back; only a page call
        // or the timeout ends it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults, such as a cancelled dialog, leaves permissionsGranted true.
            if (requestCode == 100110) {
                permissionsGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                        return;
                    }
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        this.webView.setProgress(progress);
        // Progress 50 shows the layer; 99 hides it, cancels the timeout and sets loadFinished;
        // after that, even progress 10 from a new page takes the else branch.
        if(!loadFinished && progress<99){
            this.webView.showProgressLayer();
        }else{
            this.webView.hideProgressLayer();
            handler.removeCallbacks(timeoutTask);
            loadFinished = true;
        }

        if (progress >= 80) {
            Random random = new Random();
            int jiange = random.nextInt(15);
            this.webView.setProgress(progress);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // These casts rely on jsInterface being the RInterActiveJavaScriptInterface created in
        // onCreate.
        if (((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback() != null) {
            ((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback().onWebViewStart();
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback() != null && !loadSuccessNotified) {
            loadSuccessNotified = true;
            ((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback().onWebViewLoadedSuccess(url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // The WebResourceError getters need API 23, so on older devices no failure is forwarded
        // from here.
        if (((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String urlStr = "";
            int errorCode = 0;
            String description = "";
            if (request != null && request.getUrl() != null) {
                urlStr = request.getUrl().toString();
            }
            if (error != null) {
                errorCode = error.getErrorCode();
                if (error.getDescription() != null) {
                    description = error.getDescription().toString();
                }
            }
            ((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback().onWebViewLoadedFailure(urlStr, errorCode, description);

        }

    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Forwards the HTTP status code; the description is the string form of the response data
        // stream object, not the response body.
        if (((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback() != null) {
            String urlStr = "";
            int errorCode = 0;
            String description = "";
            if (request != null && request.getUrl() != null) {
                urlStr = request.getUrl().toString();
            }
            if (errorResponse != null) {
                errorCode = errorResponse.getStatusCode();
                if (errorResponse.getData() != null) {
                    description = errorResponse.getData().toString();
                }
            }
            ((RInterActiveJavaScriptInterface) jsInterface).getRInterActiveJSCallback().onWebViewLoadedFailure(urlStr, errorCode, description);
        }
    }

    /**
     * Called from the page through the bridge. For goBack 1 it sends the event with
     * go_back_or_close 1 and steps the web view back on the UI thread, because WebView methods
     * must run there. For any other value it sends 0 and finishes the activity.
     */
    @Override
    public void onGameClose(String gameId, int goBack) {
        Map extraParams = new HashMap();
        extraParams.put("game_id", gameId);
        if (goBack == 1) {
            extraParams.put("go_back_or_close",1);
            RXEvent.Companion.getInstance().sendEvent("rx_h5_game_call_close_webview", extraParams);
            ThreadPoolManage.runOnUiThread(this::goBackWebView);
        } else {
            extraParams.put("go_back_or_close",0);
            RXEvent.Companion.getInstance().sendEvent("rx_h5_game_call_close_webview", extraParams);
            this.finish();
        }
    }

    private void goBackWebView() {
        // Goes back in the inner WebView's history; if there is no earlier entry, the page stays
        // as it is.
        this.webView.getWebView().goBack();
    }
}

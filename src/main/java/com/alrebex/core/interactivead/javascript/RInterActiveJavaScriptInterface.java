/*
 * Provides the JavaScript bridge object that the ad page calls. Most annotated methods pass page
 * events on to this launch's listener and drop them when that listener is null. Game-close is
 * passed to the activity callback instead. getBaseInof answers the page's queries for common
 * params, unit id, session id and request count. WebView calls these methods on a background
 * thread, not the UI thread. closebyUser is called by the activity when it is destroyed.
 */
package com.alrebex.core.interactivead.javascript;

import android.webkit.JavascriptInterface;

import com.alrebex.Const;
import com.alrebex.adlibrary.web.javascript.BaseJavascriptInterface;
import com.alrebex.cache.database.repository.RequestTimesRepository;
import com.alrebex.core.interactivead.InteractiveAdLauncher;
import com.alrebex.core.interactivead.listener.BrowserActivityCallback;
import com.alrebex.core.interactivead.listener.InteractiveAdListener;
import com.alrebex.rcommonlib.utils.RXLogUtil;
import com.alrebex.tools.ParamsTool;

public class RInterActiveJavaScriptInterface extends BaseJavascriptInterface {
    private InteractiveAdListener mWebBrowserListener;
    private BrowserActivityCallback mBrowserActivityCallback;
    private String mUnitid = "";
    private String mUniquelyId = "";

    public RInterActiveJavaScriptInterface(String unitid, String uniquelyId, InteractiveAdListener listener, BrowserActivityCallback browserActivityCallback) {
        mUnitid = unitid;
        mWebBrowserListener = listener;
        mUniquelyId = uniquelyId;
        mBrowserActivityCallback = browserActivityCallback;
    }

    @JavascriptInterface
    public void onAdSelectShowSuccess(int adshow) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelectShowSuccess(adshow);
        }
    }

    @JavascriptInterface
    public void onAdSelected(String unitid, String name, String icon, int duration, String description, String video_url, String pkg_name) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdSelected(unitid, name, icon, duration, description, video_url, pkg_name);
        }
    }

    @JavascriptInterface
    public void onClickInteractive() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onClickInteractive();
        }
    }

    /**
     * Only logs; the listener is not told.
     */
    @JavascriptInterface
    public void onH5AdLoaded(int id) {
        RXLogUtil.INSTANCE.d("onH5Loaded: " + id, "Roulax_Interactive");
    }

    @JavascriptInterface
    public void onH5GameClose(String gameId, int goBack) {
        if (mBrowserActivityCallback != null) {
            mBrowserActivityCallback.onGameClose(gameId, goBack);
        }
    }

    @JavascriptInterface
    public void onH5Init() {
        RXLogUtil.INSTANCE.d("onH5Init" , "Roulax_Interactive");
    }

    @JavascriptInterface
    public void onH5PageLoadFailed(String url) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadFailed(url);
        }
    }

    @JavascriptInterface
    public void onH5PageLoadStart() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadStart();
        }
    }

    @JavascriptInterface
    public void onH5PageLoadSuccess() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onH5PageLoadSuccess();
        }
    }

    @JavascriptInterface
    public void onInteractiveShowFailed(String code) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowFailed(code);
        }
    }

    @JavascriptInterface
    public void onInteractiveShowSuccess() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onInteractiveShowSuccess();
        }
    }

    @JavascriptInterface
    public void onPlayMaxTimes(String unitid, int id) {
        RXLogUtil.INSTANCE.d("onPlayMaxTimes: " + unitid + "==>" + id, "Roulax_Interactive");
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onPlayMaxTimes(unitid,id);
        }
    }

    @JavascriptInterface
    public void onProgress(int progress) {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onProgress(progress);
        }
    }

    @JavascriptInterface
    public void onRewarded() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onRewarded();
        }
    }

    @JavascriptInterface
    public void onEvent(String eventName, String params) {

    }

    @Override
    public String setBridgeName() {
        return "_radsdk_inner_bridge_kit";
    }

    /**
     * The activity uses this to reach the same listener for page start, success and failure
     * callbacks.
     */
    public InteractiveAdListener getRInterActiveJSCallback() {
        return mWebBrowserListener;
    }

    @JavascriptInterface
    public String getBaseInof(String key) {
        try {
            if (ParamsTool.INSTANCE.structureCommonParams().containsKey(key)) {
                return ParamsTool.INSTANCE.structureCommonParams().get(key).toString();
            } else if ("unit_id".equalsIgnoreCase(key)){
                return mUnitid;
            } else if ("session_id".equalsIgnoreCase(key)){
                return InteractiveAdLauncher.sessionIds.get(mUnitid);
            } else if ("req_times".equalsIgnoreCase(key)) {
                return String.valueOf(RequestTimesRepository.INSTANCE.getHistoryTimes(mUnitid));
            }
        } catch (Exception e) {
            if (Const.LOG_CONFIG.debug) {
                e.printStackTrace();
            }
        }
        return "";
    }
    /**
     * Fires onAdClosed, then removes the listener by launch id and the session by unit id; because
     * sessions are keyed by unit, this removes whatever session is stored for the unit now,
     * including one written by a later launch of the same unit.
     */
    public void closebyUser() {
        if (mWebBrowserListener != null) {
            mWebBrowserListener.onAdClosed();
        }
        InteractiveAdLauncher.listeners.remove(mUniquelyId);
        InteractiveAdLauncher.sessionIds.remove(mUnitid);
    }
}

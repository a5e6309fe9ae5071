package com.alrebex.http;

import com.alrebex.Const;
import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.RequestMethod;
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;
import com.alrebex.rcommonlib.tools.ThreadPoolManage;
import com.alrebex.rcommonlib.utils.RXLogUtil;

import java.util.Map;

/**
 * The SDK's HTTP calls: each runs on a worker thread and its result reaches the listener on the
 * main thread. The SDK's own server URLs go through Const.Config.resolve.
 */
public final class HttpClient {

    private static volatile HttpEnvironment environment;

    private HttpClient() {
    }

    public static void setEnvironment(HttpEnvironment pEnvironment) {
        environment = pEnvironment;
        NoHttp.initialize(pEnvironment.getApplicationContext());
    }

    /**
     * GET, with the params (if any) in the query string.
     */
    public static void request(String url, Map<String, ?> params, RCustomResponseListener<String> listener) {
        execute(RequestMethod.GET, url, params, listener);
    }

    /**
     * POST, with the params as a form body.
     */
    public static void sendRequest(String url, Map<String, ?> params, RCustomResponseListener<String> listener) {
        execute(RequestMethod.POST, url, params, listener);
    }

    private static void execute(RequestMethod method, String url, Map<String, ?> params,
                                RCustomResponseListener<String> listener) {
        final StringRequest request = new StringRequest(Const.Config.resolve(url), method);
        request.add(params);
        send(request, listener);
    }

    /**
     * Sends a request as its caller built it; one without a User-Agent of its own gets the WebKit one.
     */
    public static void send(StringRequest request, RCustomResponseListener<String> listener) {
        if (!request.headers().containsKey("User-Agent")) {
            request.setHeader("User-Agent", Const.WebKitConfig.userAgent);
        }
        ThreadPoolManage.runOnSubThread(() -> {
            final Response<String> response = NoHttp.startRequestSync(request);
            HttpEnvironment env = environment;
            if (env != null && env.isDebug()) {
                RXLogUtil.INSTANCE.d(request.getRequestMethod() + " " + request.url() + " -> " + response, "RXHttp");
            }
            ThreadPoolManage.runOnUiThread(() -> {
                if (listener == null) return;
                if (response.getException() != null) {
                    listener.onRequestFailed(0, response);
                } else if (response.isSucceed()) {
                    listener.onRequestSucceed(0, response);
                } else {
                    listener.onCodeError(0, response);
                }
            });
        });
    }
}

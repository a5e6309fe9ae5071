package com.alrebex.rcommonlib.nohttp;

import android.content.Context;

import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, repackaged by the SDK as
 * com.alrebex.rcommonlib.nohttp), which is not served: the few members the SDK calls, doing real
 * HTTP through HttpURLConnection. Redirects are not followed, so a 3xx reaches the caller.
 */
public final class NoHttp {

    private static final int TIMEOUT_MS = 10_000;

    private NoHttp() {
    }

    /** The stand-in keeps nothing of the context. */
    public static void initialize(Context pContext) {
    }

    /**
     * Runs the request on the calling thread. A transport failure gives a response with code -1
     * and the exception.
     */
    public static Response<String> startRequestSync(StringRequest request) {
        HttpURLConnection connection = null;
        try {
            String url = request.url();
            String body = request.encodedParams();
            boolean post = request.getRequestMethod() == RequestMethod.POST;
            if (!post && !body.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + body;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getRequestMethod().name());
            // no kept-alive connections: a server gone since the last request can't leave a dead one
            connection.setRequestProperty("Connection", "close");
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response<>(code, in == null ? "" : readAll(in), null);
        } catch (Exception e) {
            return new Response<>(-1, null, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}

package com.alrebex.rcommonlib.nohttp.rest;

import com.alrebex.rcommonlib.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for NoHttp's StringRequest (not served): URL, method, headers and form parameters of
 * a request whose answer is read as text.
 */
public class StringRequest {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Adds each entry as a parameter; a null value is sent empty.
     */
    public void add(Map<String, ?> values) {
        if (values == null) return;
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String encodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) builder.append('&');
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}

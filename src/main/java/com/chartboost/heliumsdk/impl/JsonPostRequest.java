package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonPostRequest extends NetworkRequest {
    public final JSONObject body;

    /**
     * The body may be null; it is sent only for POST requests.
     */
    public JsonPostRequest(NetworkRequest.Callback callback, String url, String method, JSONObject body) {
        super(callback, url, method);
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        this.body = body;
    }

    @Override
    public void prepareBody() {
        // The comparison is case-sensitive: "post" in lowercase leaves payload untouched.
        if (Intrinsics.areEqual("POST", this.method)) {
            this.payload = this.body;
        }
    }
}

/*
 * An AdRequest that carries a JSONObject body and hands it to the base request only when the
 * method is POST. The callback, url and method must be non-null, while the body may be null.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonPostRequest extends AdRequest {
    public final JSONObject body;

    public JsonPostRequest(AdRequest.ResponseCallback callback, String url, String method, JSONObject body) {
        super(callback, url, method);
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        this.body = body;
    }

    @Override
    public void buildBody() {
        // The comparison is case-sensitive: "post" in lowercase sends no body.
        if (Intrinsics.areEqual("POST", this.method)) {
            super.body = this.body;
        }
    }
}

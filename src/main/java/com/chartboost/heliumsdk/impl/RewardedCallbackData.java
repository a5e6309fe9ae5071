/*
 * Immutable value holding a rewarded callback's url, method, retry limit and body. The constructor
 * rejects null strings, so equals and hashCode use every field without null checks. Two instances
 * are equal only when all four fields match.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedCallbackData {
    public final int maxRetries;
    public final String body;
    public final String method;
    public final String url;

    public RewardedCallbackData(String url, String method, int maxRetries, String body) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(body, "body");
        this.url = url;
        this.method = method;
        this.maxRetries = maxRetries;
        this.body = body;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RewardedCallbackData)) {
            return false;
        }

        RewardedCallbackData data = (RewardedCallbackData) other;

        if (!Intrinsics.areEqual(this.url, data.url)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.method, data.method)) {
            return false;
        }

        if (this.maxRetries != data.maxRetries) {
            return false;
        }

        return Intrinsics.areEqual(this.body, data.body);
    }

    public int hashCode() {
        // Expands to 29791*urlHash + 961*methodHash + 31*maxRetries + bodyHash in int arithmetic,
        // wrapping on overflow; for example, maxRetries 3 adds 93.
        return (((((this.url.hashCode() * 31) + this.method.hashCode()) * 31) + this.maxRetries) * 31) + this.body.hashCode();
    }

    public String toString() {
        return "RewardedCallbackData(url=" + this.url + ", method=" + this.method + ", maxRetries=" + this.maxRetries + ", body=" + this.body + ')';
    }
}

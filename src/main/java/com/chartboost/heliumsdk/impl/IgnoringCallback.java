/*
 * Response callback with empty success and failure handlers, used where a request's response needs
 * no handling; it keeps an AdLifecycleController reference.
 */
package com.chartboost.heliumsdk.impl;

import org.json.JSONObject;

public class IgnoringCallback implements AdRequest.ResponseCallback {

    public final AdLifecycleController rewardedAd;

    public IgnoringCallback(AdLifecycleController rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onSuccess(AdRequest request, JSONObject payload) {
    }

    @Override
    public void onFailure(AdRequest request, RequestError error) {
    }
}

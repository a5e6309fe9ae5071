/*
 * Response callback whose success and failure handlers both do nothing, so the outcome of a
 * request sent with it is dropped; it holds an AdLifecycleController reference.
 */
package com.chartboost.heliumsdk.impl;

import org.json.JSONObject;

public class DiscardingCallback implements AdRequest.ResponseCallback {

    public final AdLifecycleController rewardedAd;

    public DiscardingCallback(AdLifecycleController rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onSuccess(AdRequest request, JSONObject payload) {
    }

    @Override
    public void onFailure(AdRequest request, RequestError error) {
    }
}

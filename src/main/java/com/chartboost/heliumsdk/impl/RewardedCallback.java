/*
 * Handles responses to a JSON POST and retries the request on failure. Each failure with retries
 * left posts, one second later on the given Handler, a fresh JsonPostRequest whose new callback
 * holds one retry fewer. That request runs on the RequestExecutor pool. Success and the final
 * failure are only logged.
 */
package com.chartboost.heliumsdk.impl;

import android.os.Handler;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONObject;

public class RewardedCallback implements AdRequest.ResponseCallback {

    public final int retries;
    public final Handler handler;
    public final RequestExecutor requestExecutor;
    public final String url;
    public final String requestName;
    public final JSONObject json;

    public RewardedCallback(
            int retries,
            Handler handler,
            RequestExecutor requestExecutor,
            String url,
            String requestName,
            JSONObject json
    ) {
        this.retries = retries;
        this.handler = handler;
        this.requestExecutor = requestExecutor;
        this.url = url;
        this.requestName = requestName;
        this.json = json;
    }

    @Override
    public void onSuccess(AdRequest request, JSONObject payload) {
        LogController.d("Rewarded callback successful.");
    }

    @Override
    public void onFailure(AdRequest request, RequestError error) {
        // Keep retrying until all repeat requests have been exhausted
        if (retries > 0) {
            // With retries 3 the chain allows three re-sends after the first failure: the
            // callbacks hold 3, 2, 1 and then 0, and at 0 it only logs.
            final int futureRetryNumber = retries;
            handler.postDelayed(() -> scheduleRetry(handler, requestExecutor, url, requestName, json, futureRetryNumber), 1000);
        } else {
            LogController.d("Rewarded callback failed.");
        }
    }

    /**
     * Runs on the Handler's thread but only queues the request, so the network work happens on a
     * pool thread.
     */
    public static void scheduleRetry(
            Handler handler,
            RequestExecutor requestExecutor,
            String url,
            String requestName,
            JSONObject json,
            int retryNumber
    ) {
        // Create the request again with one retry less and execute it
        AdRequest.ResponseCallback callback = new RewardedCallback(retryNumber - 1, handler, requestExecutor, url, requestName, json);
        // Each re-send is built from the same url, request name and json stored in the callback.
        AdRequest repeatRequest = new JsonPostRequest(callback, url, requestName, json);
        RequestExecutor.RequestTask task = new RequestExecutor.RequestTask(repeatRequest);

        requestExecutor.executor.execute(task);
    }
}

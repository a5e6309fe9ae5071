/*
 * Base for the outgoing HTTP requests. A subclass fixes the URL and method and fills the JSON body
 * in buildBody, and the outcome is delivered to the ResponseCallback. Only POST requests get a
 * body object. putParam drops null values and logs JSON errors rather than throwing them.
 * getAdvertisingId supplies the device ad id for request bodies, trying Google Play services first
 * and then the secure settings.
 */
package com.chartboost.heliumsdk.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.utils.LogController;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequest {

    public interface ResponseCallback {
        void onSuccess(AdRequest request, JSONObject payload);

        void onFailure(AdRequest request, RequestError error);
    }

    public final ResponseCallback listener;
    public final String url;
    public final String method;
    public JSONObject body;

    public AdRequest(ResponseCallback listener, String url, String method) {
        this.listener = listener;
        this.url = url;
        this.method = method;
        // For any other method body stays null; putParam checks the method as well, so a
        // subclass's buildBody calls then do nothing instead of failing.
        if (method.equals("POST")) {
            body = new JSONObject();
        }
    }

    /**
     * RequestExecutor calls this on a pool thread just before sending, so subclasses fill body
     * here through putParam rather than in their constructors.
     */
    public abstract void buildBody();

    public void putParam(JSONObject jsonObject, String key, Object value) {
        // A null value is skipped, so the key is absent from the JSON rather than set to JSON
        // null.
        if (value != null && method.equals("POST")) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                Log.e("HeliumRequest", "JSON heliumError. Cannot put " + key + "/" + value.toString() + " value pair in request body");
            }
        }
    }

    /**
     * Returns a String id, or null when neither source yields one; it is reached from buildBody,
     * which runs on the executor's pool threads.
     */
    public Object getAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        Context mContext = HeliumSdk.getContext();
        try {
            if (mContext != null) {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext.getApplicationContext());
            }
        } catch (IOException e) {
            LogController.e("Exception raised while retrieving adInfo: " + e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            LogController.e("Exception raised while retrieving adInfo: " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            LogController.e("Exception raised while retrieving adInfo: " + e.getMessage());
        }

        // Fall back to the advertising id stored in the secure settings
        DeviceEnvironment.NonGooglePlayAdvertisingClient client = null;
        // The settings fallback runs only when Play services gave no info; any runtime error
        // inside it is logged and leaves client null.
        if (adInfo == null) {
            try {
                int mLimitTracking = 0;
                String mAdvertisingId = null;
                mContext = HeliumSdk.getContext();
                if (mContext != null) {
                    ContentResolver contentResolver = mContext.getContentResolver();
                    if (contentResolver != null) {
                        try {
                            // The limit flag is read first, so a missing limit_ad_tracking setting
                            // throws before the id is read and no fallback client is built.
                            mLimitTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking");
                            mAdvertisingId = Settings.Secure.getString(contentResolver, "advertising_id");
                            if (mAdvertisingId != null) {
                                client = new DeviceEnvironment.NonGooglePlayAdvertisingClient(mAdvertisingId, mLimitTracking);
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            LogController.e("Exception raised while retrieving lmt " + e.getMessage());
                        }
                    }
                }
            } catch (RuntimeException ex) {
                LogController.e("Exception raised while retrieving ad information: " + ex.getMessage());
            }
        }

        // The Play services id wins over the settings fallback; the limit-tracking value is read
        // but not part of the result.
        String adId = null;
        if (adInfo != null) {
            adId = adInfo.getId();
        } else if (client != null) {
            adId = client.id;
        }
        return adId;
    }
}

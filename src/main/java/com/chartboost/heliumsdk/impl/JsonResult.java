/*
 * Carries a JSON payload alongside the ad identifier and error held by AdResult; the json field
 * can still be reassigned after construction.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

import org.json.JSONObject;

public class JsonResult extends AdResult {

    public JSONObject json;

    public JsonResult(AdIdentifier adIdentifier, JSONObject json, HeliumAdError error) {
        super(adIdentifier, error);
        this.json = json;
    }
}

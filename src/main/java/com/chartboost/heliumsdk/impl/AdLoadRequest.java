/*
 * Builds a POST report of one ad load for a fixed event endpoint, with the placement name, ad
 * type, load id and status as JSON fields filled in when buildBody runs.
 */
package com.chartboost.heliumsdk.impl;

public class AdLoadRequest extends AdRequest {

    public static final String adLoadUrl = String.format("%s://%s/%s/%s", "https",
            "helium-sdk.chartboost.com", "v2", "event/adload");
    public final String placementName;
    public final String adType;
    public final String loadId;
    public final String status;

    public AdLoadRequest(String placementName, String adType, String loadId, String status, ResponseCallback listener) {
        super(listener, adLoadUrl, "POST");
        this.placementName = placementName;
        this.adType = adType;
        this.loadId = loadId;
        this.status = status;
    }

    /**
     * A field that is null is left out of the body entirely, because putParam skips null values.
     */
    @Override
    public void buildBody() {
        putParam(body, "placement_name", placementName);
        putParam(body, "ad_type", adType);
        putParam(body, "load_id", loadId);
        putParam(body, "status", status);
    }

}

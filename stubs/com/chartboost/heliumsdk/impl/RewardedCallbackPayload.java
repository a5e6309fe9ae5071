/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The values a rewarded callback's URL and body templates are filled with.
 */
public class RewardedCallbackPayload {
    private final long timestampMs;
    private final String customData;
    private final Double adRevenue;
    private final Double cpmPrice;
    private final String partnerName;

    public RewardedCallbackPayload(long timestampMs, String customData, Double adRevenue, Double cpmPrice, String partnerName) {
        this.timestampMs = timestampMs;
        this.customData = customData;
        this.adRevenue = adRevenue;
        this.cpmPrice = cpmPrice;
        this.partnerName = partnerName;
    }

    /**
     * Replaces the macros %%SDK_TIMESTAMP%%, %%CUSTOM_DATA%%, %%AD_REVENUE%%, %%CPM_PRICE%% and
     * %%NETWORK_NAME%% in the template; a missing value becomes "". URL-encodes the values when asked.
     */
    public String format(String template, boolean urlEncode) {
        return template.replace("%%SDK_TIMESTAMP%%", value(timestampMs, urlEncode))
                .replace("%%CUSTOM_DATA%%", value(customData, urlEncode))
                .replace("%%AD_REVENUE%%", value(adRevenue, urlEncode))
                .replace("%%CPM_PRICE%%", value(cpmPrice, urlEncode))
                .replace("%%NETWORK_NAME%%", value(partnerName, urlEncode));
    }

    private static String value(Object value, boolean urlEncode) {
        String text = value == null ? "" : String.valueOf(value);
        try {
            return urlEncode ? URLEncoder.encode(text, "UTF-8") : text;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static final class Companion {
        /**
         * The body is sent as the template made it.
         */
        public static void normalize(JSONObject body) {
        }
    }
}

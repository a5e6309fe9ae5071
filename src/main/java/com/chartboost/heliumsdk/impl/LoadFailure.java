/*
 * Represents a failed ad load as an AdResult that holds just the ad identifier and its error.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

public class LoadFailure extends AdResult {

    public LoadFailure(AdIdentifier adIdentifier, HeliumAdError error) {
        super(adIdentifier, error);
    }
}

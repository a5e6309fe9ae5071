/*
 * Wraps a failed ad operation as an AdResult that carries only the ad identifier and its error.
 */
package com.chartboost.heliumsdk.impl;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

public class AdFailure extends AdResult {

    public AdFailure(AdIdentifier adIdentifier, HeliumAdError error) {
        super(adIdentifier, error);
    }
}

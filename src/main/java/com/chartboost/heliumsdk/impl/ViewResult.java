/*
 * Carries an Android View together with the ad identifier and error held by AdResult, for results
 * that produce a view.
 */
package com.chartboost.heliumsdk.impl;

import android.view.View;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.domain.AdIdentifier;

public class ViewResult extends AdResult {

    public final View view;

    public ViewResult(AdIdentifier adIdentifier, View view, HeliumAdError error) {
        super(adIdentifier, error);
        this.view = view;
    }
}

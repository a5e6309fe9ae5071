/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

public class SdkConfig {
    /**
     * Load tracking is off (no SDK settings are fetched).
     */
    public static boolean loadTrackingEnabled;
}

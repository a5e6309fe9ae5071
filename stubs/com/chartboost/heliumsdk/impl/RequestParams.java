/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

public class RequestParams {
    public static String country;
    public static String internalTestId;
    public static String companyId;
}

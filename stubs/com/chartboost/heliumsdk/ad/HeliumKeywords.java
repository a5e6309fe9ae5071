/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

/**
 * The keywords an ad sends with its bid request; the fragments only pass them on.
 */
public class HeliumKeywords {
}

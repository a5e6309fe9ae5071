/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.impl;

public class RequestError {
    public final String message;
    public final int code;

    public RequestError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}

/* Stand-in for the Chartboost Helium SDK class of this name (not served): only what the bundled Helium fragments (com.chartboost.heliumsdk) call; no network. */
package com.chartboost.heliumsdk.ad;

public class HeliumAdError {
    public final String message;
    public final int code;

    public HeliumAdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return "HeliumAdError(code=" + code + ", message=" + message + ")";
    }
}

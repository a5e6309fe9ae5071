/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.core.common;

/**
 * A loaded ad, tagged with the id of the request that made it.
 */
public class h_2 {
    private int requestId;

    public void a(int requestId) {
        this.requestId = requestId;
    }
}

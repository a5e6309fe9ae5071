/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.banner.a;

import android.content.Context;

import com.anythink.core.common.h_2;

/**
 * A loaded banner.
 */
public class f extends h_2 {
    private final Context context;

    public f(Context context) {
        this.context = context;
    }
}

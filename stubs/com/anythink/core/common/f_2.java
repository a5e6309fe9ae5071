/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.core.common;

import android.content.Context;

/**
 * One format's adapter for one id: a load asks the subclass for its ad object.
 */
public abstract class f_2 {
    protected final Context b;
    protected final String c_3;

    protected f_2(Context context, String id) {
        this.b = context;
        this.c_3 = id;
    }

    public abstract h_2 a(j_2 request);

    /**
     * No networks here: the load makes the format's ad object for the request and goes no further.
     */
    public void a(Context context, String format, String id, j_2 request, com.anythink.core.common.b.a_2 loadInfo) {
        a(request);
    }
}

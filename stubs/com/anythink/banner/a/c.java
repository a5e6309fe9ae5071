/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.banner.a;

import android.content.Context;

import com.anythink.core.common.b.b_2;
import com.anythink.core.common.j_2;

import java.util.Map;

/**
 * A banner load request.
 */
public class c extends j_2 {
    public b_2 e;
    public int d;
    public Map<String, Object> g;
    private Context context;

    public void a(Context context) {
        this.context = context;
    }

    public Context a() {
        return context;
    }
}

/*
 * Keeps one loader per key in the shared registry returned by u.a(). For each load it packs the
 * inputs into a new c and passes that to the base class f_2, and later turns such a c into an h_2
 * result.
 */
package com.anythink.banner.a;

import android.content.Context;

import com.anythink.core.common.f_2;
import com.anythink.core.common.h_2;
import com.anythink.core.common.j_2;
import com.anythink.core.common.u;

import java.util.Map;

public class a_2 extends f_2 {
    /**
     * Evaluates to "Bannera_2", since getSimpleName returns the class's own name.
     */
    public static final String a = "Banner" + a_2.class.getSimpleName();

    private a_2(Context context, String networkId) {
        super(context, networkId);
    }

    @Override
    public final h_2 a(j_2 request) {
        // Assumes every request reaching here is a c, as built by the load method below; any other
        // j_2 type throws ClassCastException.
        c loadRequest = (c) request;
        h_2 bannerAd = new f(loadRequest.a());
        bannerAd.a(loadRequest.d);
        return bannerAd;
    }

    public static a_2 a(Context context, String s) {
        a_2 bannerAdapter = null;
        f_2 instance = u.a().b(s);
        // If there is no entry, or the entry is another kind of f_2, a new a_2 is created and
        // registered under s in its place.
        if (instance == null || !(instance instanceof a_2)) {
            instance = new a_2(context, s);
            u.a().a(s, instance);
        }
        bannerAdapter = (a_2) instance;
        return bannerAdapter;
    }

    /**
     * Copies the callback, context, placement request ID and data map into a new c, then passes it
     * with the inherited b and c_3 and the fixed "2" to f_2.a.
     */
    public final void a(Context context, int placeReqId, com.anythink.core.common.b.a_2 loadInfo,
            com.anythink.core.common.b.b_2 callback, Map<String, Object> dataMap) {
        c loadRequest = new c();
        loadRequest.e = callback;
        loadRequest.a(context);
        loadRequest.d = placeReqId;
        loadRequest.g = dataMap;
        super.a(b, "2", c_3, loadRequest, loadInfo);
    }

    private static h_2 a(c request) {
        h_2 bannerAd = new f(request.a());
        bannerAd.a(request.d);
        return bannerAd;
    }
}

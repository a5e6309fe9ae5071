/* Stand-in for the AnyThink (TopOn) SDK internal class of this name (obfuscated, not served): only what the bundled banner fragment (com.anythink.banner.a.a_2) calls. */
package com.anythink.core.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of adapters by id.
 */
public class u {
    private static final u INSTANCE = new u();
    private final Map<String, f_2> adapters = new ConcurrentHashMap<>();

    public static u a() {
        return INSTANCE;
    }

    public f_2 b(String id) {
        return adapters.get(id);
    }

    public void a(String id, f_2 adapter) {
        adapters.put(id, adapter);
    }
}

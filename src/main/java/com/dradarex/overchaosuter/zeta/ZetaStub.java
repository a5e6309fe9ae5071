package com.dradarex.overchaosuter.zeta;

/**
 * Holds no state; the method can be called freely from any thread.
 */
public class ZetaStub {
    // This method does nothing
    public static void doNothing() {
        // Empty implementation - no code is executed here
    }
}

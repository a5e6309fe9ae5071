package com.dradarex.overchaosuter.gamma;

/**
 * No fields or state, so repeated calls always behave the same.
 */
public class GammaStub {
    /**
     * Calling it has no effect, so it can run from any thread.
     */
    public static void doNothing() {
        // Empty method body
    }
}

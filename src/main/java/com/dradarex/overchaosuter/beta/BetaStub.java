package com.dradarex.overchaosuter.beta;

/**
 * Holds no state, so calling it from any thread is harmless.
 */
public class BetaStub {
    // This method does absolutely nothing
    public static void doNothing() {
        // The explicit return changes nothing; the method still ends at once.
        return;
    }
}

package com.dradarex.overchaosuter.theta;

/**
 * Holds no fields, so calling from any thread is harmless.
 */
public class ThetaStub {
    // This is an empty method that does absolutely nothing
    public static void doNothing() {
        // Empty body - calling it has no effect
    }
}

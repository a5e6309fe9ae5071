package com.dradarex.overchaosuter.delta;

/**
 * No fields, so calls from any thread never interfere with each other.
 */
public class DeltaStub {
    // This is a "do nothing" method
    public static void doNothing() {
        // Empty method body
    }
}

package com.dradarex.overchaosuter.iota;

/**
 * No state is kept, so concurrent calls cannot interfere with each other.
 */
public class IotaStub {
    // This method doesn't do anything
    public static void doNothing() {
        // Empty method body
    }
}

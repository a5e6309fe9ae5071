package com.dradarex.overchaosuter.eta;

/**
 * Stateless, so repeated or concurrent calls always behave the same.
 */
public class EtaStub {
    // This is an empty method that does absolutely nothing.
    public static void doNothing() {
        // Empty method body
    }
}

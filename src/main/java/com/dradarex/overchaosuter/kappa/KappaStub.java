package com.dradarex.overchaosuter.kappa;

/**
 * Stateless; its only method returns at once and has no effects.
 */
public class KappaStub {
    // This is an empty method that does absolutely nothing
    public static void doNothing() {
        // Empty method body
    }
}

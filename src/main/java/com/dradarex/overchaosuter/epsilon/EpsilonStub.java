package com.dradarex.overchaosuter.epsilon;

/**
 * Stateless holder whose single method returns at once without effects.
 */
public class EpsilonStub {
    // This is an empty static method that does nothing.
    public static void doNothing() {
        // Empty method body
    }
}

package com.dradarex.overchaosuter.alpha;

/**
 * Static and stateless, so it may be called from any thread.
 */
public class AlphaStub {
    /**
     * Returns at once with no side effects and nothing to throw.
     */
    public static void doNothing() {
        // This is an empty method that does nothing
    }
}

/*
 * Polled by the scanners between steps; true makes them return early.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006;

public interface CancelCheck {
    boolean isCancelled();
}

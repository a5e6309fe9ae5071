/*
 * Marker interface for media types; it declares no members at all.
 */
package VALRERIO.CHAOSUJIASUORTE013.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.CHAOSUJIASUORTE001;

public interface MediaBase {
}

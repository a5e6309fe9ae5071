/*
 * Base class for result items, holding a label that defaults to empty.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

public class ItemBase {
	public String label = "";
}

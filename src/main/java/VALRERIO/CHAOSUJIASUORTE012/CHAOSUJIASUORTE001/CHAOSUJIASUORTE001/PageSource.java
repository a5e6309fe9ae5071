/*
 * Abstract class declaring advance(int) and reset() for subclasses to implement.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public abstract class PageSource {
    public abstract void advance(int step);

    public abstract void reset();
}

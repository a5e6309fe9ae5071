/*
 * Abstract class declaring consume(int) and flush() for subclasses.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

public abstract class PageSink {

    public abstract void consume(int num);

    public abstract void flush();
}

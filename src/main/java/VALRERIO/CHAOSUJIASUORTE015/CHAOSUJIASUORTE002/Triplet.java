/*
 * Plain holder of three public mutable ints, which the constructor assigns in argument order.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE002;

public class Triplet {
    public int first;
    public int second;
    public int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

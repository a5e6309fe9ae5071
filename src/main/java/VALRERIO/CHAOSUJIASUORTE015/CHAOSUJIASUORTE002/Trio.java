/*
 * Holds three public mutable ints, which the constructor stores into first, second and third in
 * argument order.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE002;

public class Trio {
    public int first;
    public int second;
    public int third;

    public Trio(int lowerMemoryPercent, int crossProcessCount, int orphanDataGain) {
        this.first = lowerMemoryPercent;
        this.second = crossProcessCount;
        this.third = orphanDataGain;
    }
}

/*
 * Shares a lock object and an isEnabled check returning true.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.CHAOSUJIASUORTE001;

public class Guard {
    public static Object lock = new Object();

    public static boolean isEnabled() {
        return true;
    }
}

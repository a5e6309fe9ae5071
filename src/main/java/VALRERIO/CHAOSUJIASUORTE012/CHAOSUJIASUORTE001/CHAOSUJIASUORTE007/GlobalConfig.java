/*
 * Holds one process-wide mutable string, empty until setValue replaces it.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

public class GlobalConfig {
    public static String value = "";

    public static void setValue(String value) {
        GlobalConfig.value = value;
    }
}

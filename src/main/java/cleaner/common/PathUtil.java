package cleaner.common;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.PathHasher;

import java.util.Locale;

/**
 * The key under which database "e" lists a package's cache paths (column appcache.package); the
 * same key stands for the package name inside each listed path.
 */
public final class PathUtil {

    public static String prepareKey(String packageName) {
        return packageName.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * The MD5 hex of the prepared name.
     */
    public static String encodeKey(String preparedKey) {
        return PathHasher.md5Hex(preparedKey);
    }
}

/*
 * Encrypts a path or package name with AesCrypto under a fixed one-character key; the repeated
 * empty-string concatenations leave that key unchanged. Any exception returns the input unchanged.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

public final class PathEncoder {
    public static String encryptPath(String path) {
        try {
            StringBuilder key = new StringBuilder();
            String FutureB = "";
            key.append(FutureB + '\u006D');
            FutureB = key + "";
            FutureB = FutureB + "";
            FutureB = FutureB + "";
            FutureB = FutureB + "";
            String finalKey = FutureB + "";
            return AesCrypto.encryptToHex(finalKey, path);
        } catch (Exception ex) {
            ex.printStackTrace();
            return path;
        }
    }
}

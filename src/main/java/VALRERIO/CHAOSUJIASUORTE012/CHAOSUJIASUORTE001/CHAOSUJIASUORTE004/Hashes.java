package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

public final class Hashes {
    /**
     * Lower-case hex, two characters per byte.
     */
    public static String hashOf(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append("0123456789abcdef".charAt((b >> 4) & 0x0F));
            builder.append("0123456789abcdef".charAt(b & 0x0F));
        }
        return builder.toString();
    }
}

package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    /**
     * An MD5 digest, the hash CachePkgQueryData keeps of a package name.
     */
    public static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first eight bytes of a digest as one big-endian long.
     */
    public static long checksumOf(byte[] digest) {
        long value = 0;
        for (int i = 0; i < 8 && i < digest.length; i++) {
            value = (value << 8) | (digest[i] & 0xFF);
        }
        return value;
    }
}

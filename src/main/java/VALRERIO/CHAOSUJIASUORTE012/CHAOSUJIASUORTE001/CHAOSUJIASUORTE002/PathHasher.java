package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.AsciiCase;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class PathHasher {
    // Replaces every path segment by the MD5 of its lower-cased name plus a suffix, joined by "+".
    public static String encodePath(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        String[] segments = path.split("/");
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < segments.length; i++) {
            if (!TextUtils.isEmpty(segments[i])) {
                String lowered = AsciiCase.toLowerAscii(segments[i]);
                // Names are lower-cased before hashing, so folders differing only in ASCII case
                // share one key.
                builder.append(md5Hex(lowered + "hawk"));
            }
            if (i != segments.length - 1) {
                builder.append('+');
            }
        }

        return builder.toString();
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte, or null if the digest cannot be
     * created. value.getBytes() uses the platform default charset.
     */
    public static String md5Hex(String value) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] digest = md.digest();
        if (digest == null) {
            return null;
        }

        int length = digest.length;
        StringBuilder builder = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            // High nibble first. For byte 0xA5, (0xA5 & 240) >>> 4 gives 10 ('a') and 0xA5 & 15
            // gives 5 ('5').
            builder.append("0123456789abcdef".charAt((digest[i] & 240) >>> 4));
            builder.append("0123456789abcdef".charAt(digest[i] & 15));
        }
        return builder.toString();
    }
}

package app.core.codec;

/**
 * Turns the hidden strings that OfflineVideoScanner keeps back into bytes. The hidden strings are
 * blank in this source and no decoding is done here: the bytes of the text come back as they are.
 */
public final class StringCodec {
    public static byte[] decode(String encoded) {
        return encoded.getBytes();
    }
}

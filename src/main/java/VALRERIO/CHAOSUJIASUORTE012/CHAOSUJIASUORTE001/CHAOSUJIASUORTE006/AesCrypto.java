/*
 * Derives a 256-bit AES key from seed bytes and encrypts text with it, returning the ciphertext as
 * uppercase hex. encryptToHex is the entry point: it feeds the seed's bytes to generateAesKey,
 * passes the resulting raw key and the text's bytes to aesEncrypt, then hex-encodes the output.
 * The key generator draws from a random source that is seeded with the caller's bytes, and Android
 * API level picks that source's provider. The helpers print failures instead of throwing them, and
 * aesEncrypt returns null when the final encryption step fails.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Returns "" when encryption yields null; otherwise it writes two hex digits per ciphertext
     * byte, so a 16-byte result gives 32 characters.
     */
    public static String encryptToHex(String seedData, String plainText) {
        byte[] encrypted = aesEncrypt(
                generateAesKey(seedData.getBytes()),
                plainText.getBytes()
        );
        if (encrypted == null) return "";

        final String digits = "0123456789ABCDEF";
        StringBuffer hex = new StringBuffer(encrypted.length * 2);
        // Masking with 0x0F after the shift drops sign extension: byte 0xAF (-81) gives (b >> 4) &
        // 0x0F = 10, which is 'A', and b & 0x0F = 15, which is 'F'.
        for (byte b : encrypted) {
            hex.append(digits.charAt((b >> 4) & 0x0F));
            hex.append(digits.charAt(b & 0x0F));
        }
        return hex.toString();
    }

    /**
     * Four API ranges pick the random source: below JELLY_BEAN_MR1, JELLY_BEAN_MR1 up to N, N up
     * to Q, and Q or later. If the chosen lookup throws, the code falls back to the provider of a
     * freshly built SecureRandom. The seed is applied before init, so the generator takes its key
     * bits from the seeded source.
     */
    public static byte[] generateAesKey(byte[] seed) {
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        SecureRandom secureRandom = null;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && sdkInt < Build.VERSION_CODES.N) {
                secureRandom = SecureRandom.getInstance("", "Crypto");
            } else if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                secureRandom = SecureRandom.getInstance("");
            } else if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.Q) {
                CryptoProvider customProvider = new CryptoProvider();
                secureRandom = SecureRandom.getInstance("", customProvider);
            } else {
                secureRandom = SecureRandom.getInstance(
                        "",
                        new SecureRandom(new byte[]{1, 2, 3, 4}).getProvider()
                );
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
            try {
                secureRandom = SecureRandom.getInstance(
                        "",
                        new SecureRandom(new byte[]{1, 2, 3, 4}).getProvider()
                );
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            }
        }

        secureRandom.setSeed(seed);
        keyGenerator.init(256, secureRandom);
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] aesEncrypt(byte[] key, byte[] clear) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        try {
            return cipher.doFinal(clear);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }
}

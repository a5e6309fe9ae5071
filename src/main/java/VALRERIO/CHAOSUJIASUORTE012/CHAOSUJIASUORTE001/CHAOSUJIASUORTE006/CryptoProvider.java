package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import java.security.Provider;

/**
 * The provider AesCrypto asks for its SecureRandom on API 24 to 28. It registers no algorithm.
 */
public final class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", 1.0, "");
    }
}

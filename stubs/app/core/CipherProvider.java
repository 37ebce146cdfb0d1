// Stand-in for the crypto library's engine factory: Mac instances from the platform providers.
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

final class CipherProvider {
    static final CipherProvider INSTANCE = new CipherProvider();

    private CipherProvider() {
    }

    Mac getMac(String algorithm) throws GeneralSecurityException {
        return Mac.getInstance(algorithm);
    }
}

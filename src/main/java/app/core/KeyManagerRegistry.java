/*
 * Holds key managers in a shared concurrent map keyed by type URL, reached through the single
 * INSTANCE, and looks them up for callers such as HybridEncrypt.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyManagerRegistry {
    public static final KeyManagerRegistry INSTANCE = new KeyManagerRegistry();
    final ConcurrentHashMap keyManagers = new ConcurrentHashMap();

    protected KeyManagerRegistry() {
    }

    final <P, K extends Key, F extends Key> KeyManager<P, K, F> getKeyManager(String typeUrl) throws GeneralSecurityException {
        // The cast is unchecked, so a mismatch with the caller's type arguments only shows where
        // the manager is used; a null typeUrl makes ConcurrentHashMap.get throw
        // NullPointerException first.
        KeyManager<P, K, F> candidate = (KeyManager<P, K, F>) keyManagers.get(typeUrl);
        if (candidate == null) {
            String nameString;
            throw new GeneralSecurityException((nameString = String.valueOf(typeUrl)).length() != 0 ? "unsupported key type: ".concat(nameString) : new String("unsupported key type: "));
        } else {
            return candidate;
        }
    }
}

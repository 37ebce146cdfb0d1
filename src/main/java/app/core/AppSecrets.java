package app.core;

/**
 * The app's Play licence key (a base64 RSA public key), against which purchase signatures are
 * checked. The key is not in the tree and none is made for it: the key is empty, so no purchase
 * signature verifies.
 */
public final class AppSecrets {
    private static final String PUBLIC_KEY = "";

    private AppSecrets() {
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }
}

/*
 * Computes a MAC over a byte array and cuts it to a fixed length. The Mac initialized once in the
 * constructor serves as a template for each call.
 */
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacSigner {
        private String algorithm;
        private int macLength;
        private SecretKeySpec key;
        private Mac mac;

        public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
            Mac mac;
            try {
                // Cloning the initialized template gives each call its own Mac, and the template
                // itself is never updated. If cloning is unsupported, a new Mac is fetched and
                // initialized with the same key.
                mac = (Mac) this.mac.clone();
            } catch (CloneNotSupportedException e) {
                mac = CipherProvider.INSTANCE.getMac(this.algorithm);
                mac.init(this.key);
            }
            mac.update(data);
            byte[] macBytes = new byte[this.macLength];
            // Copies only the first macLength bytes. HmacSHA256, for example, yields 32 bytes, and
            // a macLength of 16 keeps the first half. A macLength above the full MAC length makes
            // arraycopy throw.
            System.arraycopy(mac.doFinal(), 0, macBytes, 0, this.macLength);
            return macBytes;
        }

public MacSigner(String algorithm, SecretKeySpec key, int macLength) throws GeneralSecurityException {
    this.algorithm = algorithm;
    this.macLength = macLength;
    this.key = key;
    this.mac = CipherProvider.INSTANCE.getMac(algorithm);
    this.mac.init(key);
}
}

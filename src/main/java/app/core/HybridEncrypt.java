/*
 * Encrypts by generating a fresh data key for keyInfo's type, wrapping that key with the delegate
 * cipher, encrypting the plaintext with the data key, and prefixing the result with the wrapped
 * key's length.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

final class HybridEncrypt implements Cipher2 {
    private static final byte[] EMPTY_BYTES = new byte[0];
    private final KeyProtos.KeySpec keyInfo;
    private final Cipher2 delegate;

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        KeyManagerRegistry registry = KeyManagerRegistry.INSTANCE;
        KeyProtos.KeySpec info = keyInfo;
        // These serialized key bytes are both wrapped below and parsed back into the cipher that
        // encrypts the plaintext, so the two steps use the same key.
        byte[] dekEntropy = registry.getKeyManager(info.typeUrl).newKey(info.keyFormat).toByteArray();
        byte[] encryptedDek = delegate.encrypt(dekEntropy, EMPTY_BYTES);
        KeyManagerRegistry registry2 = KeyManagerRegistry.INSTANCE;
        String keyType = keyInfo.typeUrl;
        Blob blob2 = ByteString.copyFrom(dekEntropy);
        Cipher2 dekPrimitive = (Cipher2) registry2.getKeyManager(keyType).getPrimitive(blob2);
        byte[] ciphertext = dekPrimitive.encrypt(plaintext, associatedData);
        // Layout: 4-byte length of the wrapped key, the wrapped key, then the ciphertext.
        return ByteBuffer.allocate(encryptedDek.length + 4 + ciphertext.length).putInt(encryptedDek.length).put(encryptedDek).put(ciphertext).array();
    }

    HybridEncrypt(KeyProtos.KeySpec keyInfo, Cipher2 delegate) {
        this.keyInfo = keyInfo;
        this.delegate = delegate;
    }
}

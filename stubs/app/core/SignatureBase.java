// Stand-in for Play services' certificate data: a certificate's bytes, made from a prefix of them.
package app.core;

abstract class SignatureBase {
    private final byte[] prefix;

    SignatureBase(byte[] prefix) {
        this.prefix = prefix;
    }

    abstract byte[] getBytes();
}

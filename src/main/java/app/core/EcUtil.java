/*
 * Supplies elliptic-curve helpers: getCurveSpec turns a CurveType into parameters built by
 * ParcelWriter.createCurveSpec, createPublicKey uses that spec to turn raw X and Y bytes into a
 * checked ECPublicKey, and getHmacAlgorithm maps a HashType to a JCA HMAC algorithm name. The
 * static methods share no state with each other or with instances. An instance only holds a
 * handler and config and, through schedule, posts a ScheduledTask for itself on the main-thread
 * handler.
 */
package app.core;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

public final class EcUtil implements Schedulable {
    public final Handler2 handler;
    public final Config config;

    /**
     * Each supported curve passes its own five fixed strings to ParcelWriter.createCurveSpec; a
     * null curve throws NullPointerException from the enum switch before any case is tried.
     */
    public static ECParameterSpec getCurveSpec(CurveType curve) throws NoSuchAlgorithmException {
        switch (curve) {
            case NIST_P256:
                return ParcelWriter.createCurveSpec("115792089210356248762697446949407573530086143415290314195533631308867097853951", "115792089210356248762697446949407573529996955224135760342422259061068512044369", "5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b", "6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296", "4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5");
            case NIST_P384:
                return ParcelWriter.createCurveSpec("39402006196394479212279040100143613805079739270465446667948293404245721771496870329047266088258938001861606973112319", "39402006196394479212279040100143613805079739270465446667946905279627659399113263569398956308152294913554433653942643", "b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef", "aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7", "3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f");
            case NIST_P521:
                return ParcelWriter.createCurveSpec("6864797660130609714981900799081393217269435300143305409394463459185543183397656052122559640661454554977296311391480858037121987999716643812574028291115057151", "6864797660130609714981900799081393217269435300143305409394463459185543183397655394245057746333217197532963996371363321113864768612440380340372808892707005449", "051953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00", "c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66", "11839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650");
            default:
                // Any other curve value ends here; 22 is the exact length of the prefix, which has
                // no trailing space, so the value is appended directly after the colon.
                throw new NoSuchAlgorithmException(new StringBuilder(22 + String.valueOf(curve).length()).append("curve not implemented:").append(curve).toString());
        }
    }

    public EcUtil(Handler2 handler, Config config) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public final void schedule() {
        // Each call creates and posts its own new ScheduledTask wrapping this instance, delayed by
        // Timing.delayMillis.
        MainThread.handler.postDelayed(new ScheduledTask(this), Timing.delayMillis);
    }

    public static ECPublicKey createPublicKey(CurveType curve, byte[] publicKeyX, byte[] publicKeyY) throws GeneralSecurityException {
        ECParameterSpec ecParams = getCurveSpec(curve);
        // Signum 1 reads both arrays as unsigned big-endian magnitudes, so a single byte 0xFF
        // gives 255 rather than -1.
        ECPoint publicPoint = new ECPoint(new BigInteger(1, publicKeyX), new BigInteger(1, publicKeyY));
        // The point is checked against the curve before the key spec is built, so a failure there
        // throws before KeyFactory is reached.
        ParcelWriter.checkPointOnCurve(publicPoint, ecParams.getCurve());
        ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(publicPoint, ecParams);
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(publicKeySpec);
    }

    public static String getHmacAlgorithm(HashType hash) throws NoSuchAlgorithmException {
        switch (hash) {
            case SHA1:
                return "HmacSha1";
            case SHA256:
                return "HmacSha256";
            case SHA512:
                return "HmacSha512";
            default:
                // Any hash value not listed above fails here; 27 matches the prefix length
                // including its trailing space.
                throw new NoSuchAlgorithmException(new StringBuilder(27 + String.valueOf(hash).length()).append("hash unsupported for HMAC: ").append(hash).toString());
        }
    }
}

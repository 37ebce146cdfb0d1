/*
 * Signature over raw certificate bytes, whose full array is returned as is from getBytes.
 */
package app.core;

import java.util.Arrays;

final class SignatureBytes extends SignatureBase {
   private final byte[] bytes;

   SignatureBytes(byte[] bytes) {
      // The first 25 bytes go to the base class, and copyOfRange zero-pads shorter input.
      super(Arrays.copyOfRange(bytes, 0, 25));
      this.bytes = bytes;
   }

   @Override
   final byte[] getBytes() {
      return this.bytes;
   }
}

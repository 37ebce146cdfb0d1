/*
 * Signature whose bytes are computed lazily by a subclass and held only through a weak reference,
 * so they are recomputed if garbage collection clears them.
 */
package app.core;

import java.lang.ref.WeakReference;

abstract class CachedSignature extends SignatureBase {
   private static final WeakReference<byte[]> emptyRef = new WeakReference<>(null);
   private WeakReference<byte[]> cachedBytes = emptyRef;

   protected abstract byte[] computeBytes();

   CachedSignature(byte[] prefix) {
      super(prefix);
   }

   @Override
   final byte[] getBytes() {
      byte[] bytes;
      // Locking on this makes concurrent callers share one computation, and the strong local keeps
      // the bytes reachable until they are returned.
      synchronized(this) {
         bytes = this.cachedBytes.get();
         if (bytes == null) {
            bytes = this.computeBytes();
            this.cachedBytes = new WeakReference<>(bytes);
         }
      }

      return bytes;
   }
}

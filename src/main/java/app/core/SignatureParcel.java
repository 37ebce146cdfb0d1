/*
 * Parcelable holding a name, an optional signature and a trusted flag. writeToParcel writes them
 * as fields 1 to 3 inside a length-prefixed object, and SignatureParcelCreator reads the same ids
 * back. The signature travels as a binder, and unwrapSignature turns it back into bytes. Field ids
 * here and in the creator must stay in step.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class SignatureParcel extends AbstractSafeParcelable {
   public static final Parcelable.Creator<SignatureParcel> CREATOR = new SignatureParcelCreator();
   private final String name;
   private final SignatureBytes signature;
   private final boolean trusted;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Object header; the length placeholder is patched once the fields are written.
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // start is just after the length slot, so start - 4 below is where the length is patched in.
      int start = parcel.dataPosition();
      ParcelWriter.writeString(parcel, 1, this.name);
      IBinder binder;
      if (this.signature == null) {
         binder = null;
      } else {
         // A null signature is written as a null binder, which unwrapSignature maps back to null
         // on reading.
         binder = this.signature.asBinder();
      }

      ParcelWriter.writeBinder(parcel, 2, binder);
      boolean isTrusted = this.trusted;
      // Field 3 gets an explicit 4-byte header, and the boolean is written as the int 1 or 0.
      ParcelWriter.writeHeader(parcel, 3, 4);
      byte value;
      if (isTrusted) {
         value = 1;
      } else {
         value = 0;
      }

      parcel.writeInt(value);
      int end = parcel.dataPosition();
      // Example: if the header begins at 0, start is 8; if the fields end at 60, 52 is written at
      // position 4 and writing resumes at 60.
      int length = end - start;
      parcel.setDataPosition(start - 4);
      parcel.writeInt(length);
      parcel.setDataPosition(end);
   }

   SignatureParcel(String name, IBinder binder, boolean trusted) {
      this.name = name;
      // The binder is decoded at construction, so a failed remote call leaves the signature null.
      this.signature = unwrapSignature(binder);
      this.trusted = trusted;
   }

   SignatureParcel(String name, SignatureBytes signature, boolean trusted) {
      this.name = name;
      this.signature = signature;
      this.trusted = trusted;
   }

   /**
    * A RemoteException, a null wrapper or null unwrapped bytes each yield null, so a reader gets
    * no signature instead of an error.
    */
   private static SignatureBytes unwrapSignature(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         ObjectWrapper wrapper;
         try {
            wrapper = AuthProxy.wrap(binder).getWrapper();
         } catch (RemoteException e) {
            return null;
         }

         byte[] bytes;
         if (wrapper == null) {
            bytes = null;
         } else {
            bytes = (byte[])ObjectUnwrapper.unwrap(wrapper);
         }

         if (bytes != null) {
            SignatureBytes signature = new SignatureBytes(bytes);
            return signature;
         } else {
            return null;
         }
      }
   }
}

/*
 * Reads a SignatureParcel written by its writeToParcel. The object header gives the end position,
 * and the low 16 bits of each field header select the name, the signature binder or the trusted
 * flag. Missing fields keep their defaults of null, null and false, and unknown ids are skipped.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignatureParcelCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new SignatureParcel[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String name = null;
      boolean trusted = false;
      IBinder binder = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits hold the field id, and the high 16 bits hold an inline size or a
         // marker.
         switch(65535 & header) {
         case 1:
            name = ParcelReader.readString(parcel, header);
            break;
         case 2:
            binder = ParcelReader.readBinder(parcel, header);
            break;
         case 3:
            ParcelReader.checkSize(parcel, header, 4);
            boolean flag;
            // Any non-zero int reads as true.
            if (parcel.readInt() != 0) {
               flag = true;
            } else {
               flag = false;
            }

            trusted = flag;
            break;
         default:
            // Skip unknown fields using the size stored in the header.
            int size;
            // All-ones high bits mean the size follows in the next int; otherwise the size is
            // inline. Example: header 0x00080005 skips 8 bytes of field 5.
            if ((-65536 & header) != -65536) {
               size = (header >> 16) & '\uffff';
            } else {
               size = parcel.readInt();
            }

            int position = parcel.dataPosition();
            size += position;
            parcel.setDataPosition(size);
         }
      }

      ParcelReader.skipToEnd(parcel, end);
      return new SignatureParcel(name, binder, trusted);
   }
}

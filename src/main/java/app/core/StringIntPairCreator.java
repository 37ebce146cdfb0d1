/*
 * Rebuilds a StringIntPair from its parcel, with field 1 as the text and field 2 as the code,
 * giving null and 0 when absent. Unknown ids are skipped by the size in their header, which is
 * inline in the high 16 bits or, when those are all ones, stored in the next int.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntPairCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new StringIntPair[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      String text = null;
      int code = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Only the low 16 bits identify the field, so the size bits don't affect the match.
         switch(65535 & header) {
         case 1:
            text = ParcelReader.readString(parcel, header);
            break;
         case 2:
            ParcelReader.checkSize(parcel, header, 4);
            code = parcel.readInt();
            break;
         default:
            // Skip unknown fields using the size stored in the header.
            int size;
            if ((-65536 & header) != -65536) {
               size = (header >> 16) & '\uffff';
            } else {
               size = parcel.readInt();
            }

            // The skip is measured from the position after the header and any extended size int.
            int position = parcel.dataPosition();
            size += position;
            parcel.setDataPosition(size);
         }
      }

      ParcelReader.skipToEnd(parcel, end);
      return new StringIntPair(text, code);
   }
}

/*
 * Reads a ConnectionResult from its length-prefixed parcel form. Field 1 is a version code, 2 the
 * status code, 3 an optional resolution PendingIntent and 4 a message. Absent fields default to 0
 * or null, and unknown ids are skipped by their encoded size, so fields may appear in any order.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class StatusResultCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new ConnectionResult[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end marks where this object's fields stop, and the loop reads headers until the position
      // reaches it.
      int end = ParcelReader.readHeader(parcel);
      int statusCode = 0;
      int versionCode = 0;
      PendingIntent resolution = null;
      String message = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         int size;
         switch(65535 & header) {
         case 1:
            // checkSize is called with 4 before each int field is read.
            ParcelReader.checkSize(parcel, header, 4);
            versionCode = parcel.readInt();
            break;
         case 2:
            ParcelReader.checkSize(parcel, header, 4);
            statusCode = parcel.readInt();
            break;
         case 3:
            // The resolution is rebuilt through PendingIntent.CREATOR.
            resolution = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
            break;
         case 4:
            message = ParcelReader.readString(parcel, header);
            break;
         default:
            // Skip unknown fields using the size stored in the header.
            if ((-65536 & header) != -65536) {
               // Example: header 0x000C0007 has id 7 and an inline size of 12, so the position
               // moves 12 bytes ahead.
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
      // Values read in any order are passed in the constructor's fixed order: version, status,
      // resolution, message.
      return new ConnectionResult(versionCode, statusCode, resolution, message);
   }
}

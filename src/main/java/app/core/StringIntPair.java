/*
 * Parcelable pair of a text and an int code. It is written as field 1, a string, and field 2, a
 * 4-byte int, inside an object whose length is patched in after the fields. StringIntPairCreator
 * reads the same ids back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringIntPair extends AbstractSafeParcelable {
   public static final Parcelable.Creator<StringIntPair> CREATOR = new StringIntPairCreator();
   private String text;
   private int code;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Object header; the length placeholder is patched once the fields are written.
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // Example: if the header begins at 0, start is 8 and the length slot is at 4; a body ending
      // at 24 stores 16 there.
      int start = parcel.dataPosition();
      ParcelWriter.writeString(parcel, 1, this.text);
      int value = this.code;
      ParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(value);
      int end = parcel.dataPosition();
      int length = end - start;
      parcel.setDataPosition(start - 4);
      parcel.writeInt(length);
      parcel.setDataPosition(end);
   }

   public StringIntPair(String text, int code) {
      this.text = text;
      this.code = code;
   }
}

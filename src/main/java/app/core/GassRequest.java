/*
 * Parcelable request carrying a version code and two strings; the public constructor always sets
 * the version code to 1. writeToParcel lays the values out as numbered fields inside a
 * length-prefixed object header, and CREATOR rebuilds instances from a parcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class GassRequest
  extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<GassRequest> CREATOR = new GassRequestCreator();
  private int versionCode;
  private String firstValue;
  private String secondValue;

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // Object header; its size field is patched in once the fields are written.
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start is the first byte after the size slot. Once the fields are written, the slot at start
    // - 4 receives end - start, and the position is restored to end so later writes append.
    int start = parcel.dataPosition();
    int version = this.versionCode;
    // Field 1 is the int version, written with a 4-byte size header.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(version);
    ParcelWriter.writeString(parcel, 2, this.firstValue);
    ParcelWriter.writeString(parcel, 3, this.secondValue);
    int end = parcel.dataPosition();
    int size = end - start;
    parcel.setDataPosition(start - 4);
    parcel.writeInt(size);
    parcel.setDataPosition(end);
  }

  GassRequest(int versionCode, String firstValue, String secondValue)
  {
    this.versionCode = versionCode;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  public GassRequest(String firstValue, String secondValue)
  {
    this(1, firstValue, secondValue);
  }
}

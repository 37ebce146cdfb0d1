/*
 * Rebuilds a RewardedVideoAdParcel by walking tagged fields up to the end position that the header
 * returns. It keeps fields 2 and 3 and skips every other field by its size. A field that never
 * appears stays null in the result.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class RewardedVideoAdParcelCreator implements Parcelable.Creator {
    public RewardedVideoAdParcelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeader(parcel);
        AdRequest2 adRequest2 = null;
        String str = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int fieldHeader = parcel.readInt();
            // The field id is the low 16 bits of the header, so a header of 0x00280003 is field 3.
            switch (65535 & fieldHeader) {
                case 2:
                    adRequest2 = ParcelReader.readParcelable(parcel, fieldHeader, AdRequest2.CREATOR);
                    break;
                case 3:
                    str = ParcelReader.readString(parcel, fieldHeader);
                    break;
                default: {
                    // unknown field: its size sits in the header's high half, or in the next int
                    int fieldSize = (~0xffff & fieldHeader) != -65536 ? fieldHeader >> 16 & 0xffff : parcel.readInt();
                    parcel.setDataPosition(parcel.dataPosition() + fieldSize);
                    break;
                }
            }
        }
        ParcelReader.finishHeader(parcel, validateObjectHeader);
        return new RewardedVideoAdParcel(adRequest2, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RewardedVideoAdParcel[i];
    }
}

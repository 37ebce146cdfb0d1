/*
 * Rebuilds a SettingsParcel from a Parcel written as a sequence of tagged fields. readHeader
 * supplies the end position, and the loop reads one int header per field, using its low 16 bits as
 * the field id that picks which local to fill. Ids 2 to 8 are read; any other id is skipped by its
 * size. Absent fields keep their defaults of false, zero or null, and checkEnd runs before the
 * constructor receives the values.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        float floatValue = 0.0f;
        int end = ParcelReader.readHeader(parcel);
        String text = null;
        boolean firstFlag = false;
        int intValue = 0;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (65535 & header) {
                case 2:
                    // Each fixed-width field passes its header and the expected 4 bytes to
                    // ensureSize before reading.
                    ParcelReader.ensureSize(parcel, header, 4);
                    firstFlag = parcel.readInt() != 0;
                    break;
                case 3:
                    ParcelReader.ensureSize(parcel, header, 4);
                    secondFlag = parcel.readInt() != 0;
                    break;
                case 4:
                    text = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    ParcelReader.ensureSize(parcel, header, 4);
                    thirdFlag = parcel.readInt() != 0;
                    break;
                case 6:
                    ParcelReader.ensureSize(parcel, header, 4);
                    floatValue = parcel.readFloat();
                    break;
                case 7:
                    ParcelReader.ensureSize(parcel, header, 4);
                    intValue = parcel.readInt();
                    break;
                case 8:
                    ParcelReader.ensureSize(parcel, header, 4);
                    fourthFlag = parcel.readInt() != 0;
                    break;
                default:
                    // Skip unknown fields; the size is in the header or in the next int.
                    int size;
                    // When the upper 16 bits are all ones, the size follows as a separate int;
                    // otherwise it is the upper half, so header 0x00080009 skips 8 bytes for field
                    // 9.
                    if ((header & -65536) != -65536) {
                        size = (header >> 16) & 65535;
                    } else {
                        size = parcel.readInt();
                    }
                    parcel.setDataPosition(parcel.dataPosition() + size);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new SettingsParcel(firstFlag, secondFlag, text, thirdFlag, floatValue, intValue, fourthFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; the elements start out null.
        return new SettingsParcel[size];
    }
}

/*
 * Rebuilds a ShareInfo from a parcel of tagged fields. It reads a header that gives the end
 * position of the data, then reads fields until that position. Each field starts with an int tag
 * whose low 16 bits are the field id, 2 to 9, matching the ids ShareInfo.writeToParcel writes.
 * Unknown ids are skipped by their size, and fields that are absent stay null. ParcelReader.finish
 * receives the end position before the object is built.
 */
package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ShareInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int headerPosition = ParcelReader.readHeader(parcel);

        String packageName = null;
        String action = null;
        String category = null;
        String data = null;
        String type = null;
        String mimeType = null;
        String extras = null;
        Intent intent = null;

        // headerPosition bounds the loop, so reading stops at the end of this object's data even
        // if more data follows in the parcel.
        while (parcel.dataPosition() < headerPosition) {
            int tag = parcel.readInt();
            // Only the low 16 bits choose the field; the high 16 bits carry size information, as
            // the default branch shows.
            switch (0xFFFF & tag) {
                case 2: // packageName
                    packageName = ParcelReader.readString(parcel, tag);
                    break;
                case 3: // action
                    action = ParcelReader.readString(parcel, tag);
                    break;
                case 4: // category
                    category = ParcelReader.readString(parcel, tag);
                    break;
                case 5: // data
                    data = ParcelReader.readString(parcel, tag);
                    break;
                case 6: // type
                    type = ParcelReader.readString(parcel, tag);
                    break;
                case 7: // mimeType
                    mimeType = ParcelReader.readString(parcel, tag);
                    break;
                case 8: // extras
                    extras = ParcelReader.readString(parcel, tag);
                    break;
                case 9: // intent
                    intent = ParcelReader.readParcelable(parcel, tag, Intent.CREATOR);
                    break;
                default:
                    // Skip unknown fields
                    int size = (tag & 0xFFFF0000) != 0xFFFF0000
                            ? (tag >> 16) & 0xFFFF
                            : parcel.readInt();
                    // If the high 16 bits are not all ones, they are the size. For example, tag
                    // 0x0008000C means id 12 and 8 bytes to skip. If they are all ones, the size
                    // is read as a separate int.
                    int skipTo = parcel.dataPosition() + size;
                    parcel.setDataPosition(skipTo);
                    break;
            }
        }
        ParcelReader.finish(parcel, headerPosition);

        return new ShareInfo(packageName, action, category, data, type, mimeType, extras, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as ShareInfo so the array can hold the objects createFromParcel returns.
        return new ShareInfo[size];
    }
}

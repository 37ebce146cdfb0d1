/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel laid out as tagged fields. createFromParcel reads
 * the object header to learn where the payload ends, then reads one field header at a time and
 * dispatches on its low 16 bits to the matching ParcelReader call. Finally it passes the fifteen
 * collected values to the constructor. A field missing from the parcel keeps its default of null,
 * false or 0. newArray supplies typed arrays as the Parcelable.Creator contract requires.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayInfoParcelCreator implements android.os.Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute data position where this object's payload stops, and the loop reads
        // fields only while the position is below it.
        int end = ParcelReader.readObjectHeader(parcel);
        ShareInfo shareInfo = null;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        IBinder iBinder3 = null;
        IBinder iBinder4 = null;
        String str = null;
        boolean z = false;
        String str2 = null;
        IBinder iBinder5 = null;
        int i = 0;
        int i2 = 0;
        String str3 = null;
        AdFormat adFormat = null;
        String str4 = null;
        SettingsParcel settingsParcel = null;
        while (parcel.dataPosition() < end) {
            // The low 16 bits of each field header are the field id and the high 16 bits describe
            // the payload size.
            int header = parcel.readInt();
            switch (header & 0xffff) {
                case 2:
                    shareInfo = ParcelReader.createParcelable(parcel, header, ShareInfo.CREATOR);
                    break;
                case 3:
                    iBinder = ParcelReader.readBinder(parcel, header);
                    break;
                case 4:
                    iBinder2 = ParcelReader.readBinder(parcel, header);
                    break;
                case 5:
                    iBinder3 = ParcelReader.readBinder(parcel, header);
                    break;
                case 6:
                    iBinder4 = ParcelReader.readBinder(parcel, header);
                    break;
                case 7:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    // The field's declared size is checked against 4 bytes before the raw int is
                    // read.
                    ParcelReader.checkSize(parcel, header, 4);
                    // Any nonzero int is read as true.
                    z = parcel.readInt() != 0;
                    break;
                case 9:
                    str2 = ParcelReader.readString(parcel, header);
                    break;
                case 10:
                    iBinder5 = ParcelReader.readBinder(parcel, header);
                    break;
                case 11:
                    ParcelReader.checkSize(parcel, header, 4);
                    i = parcel.readInt();
                    break;
                case 12:
                    ParcelReader.checkSize(parcel, header, 4);
                    i2 = parcel.readInt();
                    break;
                case 13:
                    str3 = ParcelReader.readString(parcel, header);
                    continue;
                case 14:
                    adFormat = ParcelReader.createParcelable(parcel, header, AdFormat.CREATOR);
                    break;
                case 16:
                    str4 = ParcelReader.readString(parcel, header);
                    continue;
                case 17:
                    settingsParcel = ParcelReader.createParcelable(parcel, header, SettingsParcel.CREATOR);
                    break;
                // Unrecognised ids are skipped by size instead of failing, so parcels that carry
                // extra fields still parse.
                default:
                    int i3;
                    // When the high 16 bits are not all ones they are the payload length: header
                    // 0x0008000F gives id 15, which falls here, and 8 bytes are skipped. When they
                    // are 0xFFFF, the real length is in the next int.
                    if ((-65536 & header) != -65536) {
                        i3 = header >> 16 & 0xffff;
                    } else {
                        i3 = parcel.readInt();
                    }
                    parcel.setDataPosition(parcel.dataPosition() + i3);
                    continue;
            }
        }
        // The final position is checked against end before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow ascending field ids 2 to 14, then 16 and 17.
        return new AdOverlayInfoParcel(shareInfo, iBinder, iBinder2, iBinder3, iBinder4, str, z, str2, iBinder5, i, i2, str3, adFormat, str4, settingsParcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdOverlayInfoParcel[i];
    }

}

/*
 * Parcelable request carrying an ad request as field 2 and a content URL as field 3. It is written
 * in the length-prefixed field layout that RewardedVideoAdParcelCreator reads back.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

@KeepClass
public final class RewardedVideoAdParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RewardedVideoAdParcel> CREATOR = new RewardedVideoAdParcelCreator();
    public final AdRequest2 request;
    public final String contentUrl;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Parcel parcel2 = parcel;
        // object header: marker and a length that is patched in once the fields are written
        parcel2.writeInt(-45243);
        parcel2.writeInt(0);
        int startPosition = parcel2.dataPosition();
        ParcelWriter.writeParcelable(parcel2, 2, this.request, i);
        ParcelWriter.writeString(parcel2, 3, this.contentUrl);
        int endPosition = parcel2.dataPosition();
        int length = endPosition - startPosition;
        // This backs up over the placeholder int to store the payload length, then returns to the
        // end. For example, a start of 8 and an end of 48 writes a length of 40 at position 4.
        parcel2.setDataPosition(startPosition - 4);
        parcel2.writeInt(length);
        parcel2.setDataPosition(endPosition);
    }

    public RewardedVideoAdParcel(AdRequest2 adRequest2, String str) {
        this.request = adRequest2;
        this.contentUrl = str;
    }
}

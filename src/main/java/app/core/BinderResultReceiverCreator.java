/*
 * Lets the Parcelable machinery rebuild BinderResultReceiver objects from parcels and allocate
 * typed arrays of them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class BinderResultReceiverCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new BinderResultReceiver(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new BinderResultReceiver[size];
    }

}

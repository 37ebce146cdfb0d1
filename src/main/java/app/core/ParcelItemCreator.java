/*
 * Parcelable creator that rebuilds ActivityRef.SavedState from a parcel and gives the platform
 * typed arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelItemCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ActivityRef.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The array has the requested size, and all of its elements are null.
        return new ActivityRef.SavedState[size];
    }
}

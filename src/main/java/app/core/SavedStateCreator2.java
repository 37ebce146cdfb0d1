/*
 * ClassLoaderCreator for ItemContainer.SavedState: both createFromParcel overloads build the state
 * from the parcel, and the one-argument form passes a null class loader.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2
        implements Parcelable.ClassLoaderCreator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ItemContainer.SavedState(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader)
    {
        return new ItemContainer.SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int size)
    {
        // The array has the requested size, and all of its elements are null.
        return new ItemContainer.SavedState[size];
    }
}

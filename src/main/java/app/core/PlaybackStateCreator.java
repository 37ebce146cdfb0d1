/*
 * Rebuilds PlaybackStateCompat objects from parcels and allocates arrays of them for the
 * Parcelable machinery. The untyped Creator methods delegate to the typed readState and
 * newStateArray, which callers can also use directly.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;

public final class PlaybackStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        return readState(in);
    }

    @Override
    public final Object[] newArray(final int size) {
        return newStateArray(size);
    }

    public final PlaybackStateCompat readState(final Parcel in) {
        return new PlaybackStateCompat(in);
    }

    public final PlaybackStateCompat[] newStateArray(final int size) {
        return new PlaybackStateCompat[size];
    }
}

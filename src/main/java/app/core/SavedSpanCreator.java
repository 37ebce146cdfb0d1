/*
 * Parcelable creator that reads StaggeredGridLayoutManager.if_ instances from a parcel and
 * allocates typed arrays of them for the platform.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.StaggeredGridLayoutManager;

public final class SavedSpanCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new StaggeredGridLayoutManager.if_(parcel);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new StaggeredGridLayoutManager.if_[size];
	}
}

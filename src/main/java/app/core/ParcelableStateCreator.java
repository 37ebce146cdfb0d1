/*
 * Rebuilds PagerView.SavedState from a parcel for the platform. The one-argument form passes a
 * null class loader, and the two-argument form passes the caller's loader through.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableStateCreator implements Parcelable.ClassLoaderCreator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new PagerView.SavedState(parcel, (ClassLoader) null);
	}
	
	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
		return new PagerView.SavedState(parcel, loader);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new PagerView.SavedState[size];
	}
}

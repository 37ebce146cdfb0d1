/*
 * Parcelable snapshot of span data: two typed entry arrays, an index array, the last visible
 * position and a version. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StaggeredSpanState implements Parcelable {
	public static final Parcelable.Creator<StaggeredSpanState> CREATOR = new SpanStateCreator();
	SpanEntry[] spanItems;
	int[] spanIndices;
	FullSpanEntry[] fullSpanItems;
	int version;
	int lastVisiblePosition;
	
	public StaggeredSpanState() {
		// A value of -1 marks that no last visible position is recorded.
		this.lastVisiblePosition = -1;
	}
	
	public StaggeredSpanState(Parcel parcel) {
		this.lastVisiblePosition = -1;
		// The read order is entries, indices, full-span entries, position, then version; changing
		// the order on either side corrupts the restored state.
		this.spanItems = (SpanEntry[]) parcel.createTypedArray(SpanEntry.CREATOR);
		this.spanIndices = parcel.createIntArray();
		this.fullSpanItems = (FullSpanEntry[]) parcel.createTypedArray(FullSpanEntry.CREATOR);
		this.lastVisiblePosition = parcel.readInt();
		this.version = parcel.readInt();
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeTypedArray(this.spanItems, flags);
		parcel.writeIntArray(this.spanIndices);
		parcel.writeTypedArray(this.fullSpanItems, flags);
		parcel.writeInt(this.lastVisiblePosition);
		parcel.writeInt(this.version);
	}
}

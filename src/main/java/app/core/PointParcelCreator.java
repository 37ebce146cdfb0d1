/*
 * Rebuilds a PooledPointF by reading x and then y as floats, so the parcel must hold them in that
 * order; newArray makes a null-filled array of the requested size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

final class PointParcelCreator implements Parcelable.Creator<PooledPointF> {
    @Override
    public final PooledPointF createFromParcel(Parcel parcel) {
        PooledPointF point = new PooledPointF();
        point.x = parcel.readFloat();
        point.y = parcel.readFloat();
        return point;
    }
    @Override
    public final PooledPointF[] newArray(int i) {
        return new PooledPointF[i];
    }
}

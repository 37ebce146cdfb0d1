/*
 * Holds a fixed set of setting values and writes them to a Parcel in a tagged layout. First come a
 * marker int and a size slot. Next, each field is written after a ParcelWriter header carrying its
 * id, 2 to 8 in order, and width 4, with the label written through writeString as id 4. Finally
 * the slot is patched with the byte count. CREATOR supplies the Parcelable factory.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

@Keep2
public final class SettingsParcel extends ParcelableBase {

    public final boolean enabled;
    public final boolean visible;
    public final boolean locked;
    public final float ratio;
    public final int level;
    public final boolean pinned;
    private String label;

    /**
     * Only this package-private constructor can set the label; the public one always leaves it
     * null.
     */
    SettingsParcel(boolean enabld, boolean vsble, String lbl, boolean lckd, float rat, int lvl, boolean pnnd) {
        enabled = enabld;
        visible = vsble;
        label = lbl;
        locked = lckd;
        ratio = rat;
        level = lvl;
        pinned = pnnd;
    }

    public SettingsParcel(boolean enabld, boolean vsble, boolean lckd, float rat, int lvl, boolean pnnd) {
        this(enabld, vsble, null, lckd, rat, lvl, pnnd);
    }

    public static final Parcelable.Creator<SettingsParcel> CREATOR =
            new SettingsCreator();

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // object header: marker, then a size slot that is patched at the end
        out.writeInt(-45243);
        out.writeInt(0);
        // start is taken after the size slot, so the slot sits at start minus 4.
        int start = out.dataPosition();
        boolean enabledValue = enabled;
        ParcelWriter.writeHeader(out, 2, 4);
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(enabledValue ? 1 : 0);
        boolean visibleValue = visible;
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(visibleValue ? 1 : 0);
        ParcelWriter.writeString(out, 4, label);
        boolean lockedValue = locked;
        ParcelWriter.writeHeader(out, 5, 4);
        out.writeInt(lockedValue ? 1 : 0);
        float ratioValue = ratio;
        ParcelWriter.writeHeader(out, 6, 4);
        out.writeFloat(ratioValue);
        int levelValue = level;
        ParcelWriter.writeHeader(out, 7, 4);
        out.writeInt(levelValue);
        boolean pinnedValue = pinned;
        ParcelWriter.writeHeader(out, 8, 4);
        out.writeInt(pinnedValue ? 1 : 0);
        int end = out.dataPosition();
        // For example, if the writes span positions 8 to 68, size is 60. That value goes into the
        // slot at 4, and the position then returns to 68 so later writes append after this object.
        int size = end - start;
        out.setDataPosition(start - 4);
        out.writeInt(size);
        out.setDataPosition(end);
    }
}

/*
 * Holds fourteen ad layout values and writes them to an Android Parcel in a tagged,
 * length-prefixed layout. Each field goes out under its own id, numbered 2 through 15. Strings use
 * ParcelWriter.writeString, and each int gets a header declaring four bytes. The object's total
 * length is not known up front, so a placeholder is written first and patched once every field is
 * in.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

@AdsInternal
public final class AdSizeParcel extends SafeParcelableBase {
    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new AdSizeParcelCreator();
    private int count;
    private int extra;
    private int flags;
    private int gravity;
    private int height;
    private String label;
    private int layoutMode;
    private int margin;
    public final String name;
    private int padding;
    private int status;
    private String title;
    private int type;
    private int width;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Object header; its length is filled in once all fields are written
        dest.writeInt(-45243);
        // The zero is a placeholder for the byte length of the field data, overwritten below.
        dest.writeInt(0);
        // Position just past the placeholder, where the field data starts; the length written
        // later is measured from here.
        int sizePos = dest.dataPosition();
        // Every int field is preceded by a header giving its field id and a size of 4 bytes; the
        // reader relies on these ids matching.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.type);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.width);
        ParcelWriter.writeHeader(dest, 4, 4);
        dest.writeInt(this.height);
        ParcelWriter.writeHeader(dest, 5, 4);
        dest.writeInt(this.margin);
        ParcelWriter.writeHeader(dest, 6, 4);
        dest.writeInt(this.padding);
        ParcelWriter.writeHeader(dest, 7, 4);
        dest.writeInt(this.flags);
        ParcelWriter.writeHeader(dest, 8, 4);
        dest.writeInt(this.layoutMode);
        ParcelWriter.writeHeader(dest, 9, 4);
        dest.writeInt(this.gravity);
        ParcelWriter.writeString(dest, 10, this.label);
        ParcelWriter.writeHeader(dest, 11, 4);
        dest.writeInt(this.count);
        ParcelWriter.writeString(dest, 12, this.title);
        ParcelWriter.writeHeader(dest, 13, 4);
        dest.writeInt(this.extra);
        ParcelWriter.writeHeader(dest, 14, 4);
        dest.writeInt(this.status);
        ParcelWriter.writeString(dest, 15, this.name);
        // End of the data; for example, if sizePos is 8 and size is 120, the value 112 is written
        // at position 4.
        int size = dest.dataPosition();
        // Steps back four bytes to the placeholder int, writes the data length there, then
        // restores the position so later writes append after this object.
        dest.setDataPosition(sizePos - 4);
        dest.writeInt(size - sizePos);
        dest.setDataPosition(size);
    }

    /**
     * Stores every argument as given, with no checks; null strings are passed straight to
     * writeString.
     */
    AdSizeParcel(int type, int width, int height, int margin, int padding, int flags, int layoutMode, int gravity, String label, int count, String title, int extra, int status, String name) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.padding = padding;
        this.flags = flags;
        this.layoutMode = layoutMode;
        this.gravity = gravity;
        this.label = label;
        this.count = count;
        this.title = title;
        this.extra = extra;
        this.status = status;
        this.name = name;
    }
}

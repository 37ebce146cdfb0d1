package app.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field ids 2 to 9 in writeToParcel must match ShareInfoCreator.
 */
@Keep2
public final class ShareInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShareInfo> CREATOR = new ShareInfoCreator();
    public final String action;
    public final String category;
    public final String data;
    public final String type;
    public final String mimeType;
    public final Intent intent;
    private String packageName;
    private String extras;

    /**
     * Constructor with a single Intent argument.
     * Delegates to the full constructor with null for all string fields.
     */
    public ShareInfo(Intent intent) {
        this(null, null, null, null, null, null, null, intent);
    }

    /**
     * Constructor with seven string arguments.
     * Delegates to the full constructor with the Intent set to null.
     */
    public ShareInfo(String packageName, String action, String category,
                     String data, String type, String mimeType, String extras) {
        this(packageName, action, category, data, type, mimeType, extras, null);
    }

    public ShareInfo(String packageName,
                     String action,
                     String category,
                     String data,
                     String type,
                     String mimeType,
                     String extras,
                     Intent intent) {
        this.packageName = packageName;
        this.action = action;
        this.category = category;
        this.data = data;
        this.type = type;
        this.mimeType = mimeType;
        this.extras = extras;
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Write header placeholder (-45243) and a zero to reserve space for the size
        parcel.writeInt(-45243);
        parcel.writeInt(0);

        // Mark the start position of the data
        int dataStart = parcel.dataPosition();

        // Write each string field with its identifier.
        ParcelWriter.writeString(parcel, 2, this.packageName);
        ParcelWriter.writeString(parcel, 3, this.action);
        ParcelWriter.writeString(parcel, 4, this.category);
        ParcelWriter.writeString(parcel, 5, this.data);
        ParcelWriter.writeString(parcel, 6, this.type);
        ParcelWriter.writeString(parcel, 7, this.mimeType);
        ParcelWriter.writeString(parcel, 8, this.extras);
        ParcelWriter.writeParcelable(parcel, 9, this.intent, flags);

        // Compute the size of the data written
        int dataEnd = parcel.dataPosition();
        // The size counts only bytes after the length int. For example, start 8 and end 108 give
        // 100.
        int size = dataEnd - dataStart;

        // Move back to the header position to update the size field
        parcel.setDataPosition(dataStart - 4);

        // Write the computed size
        parcel.writeInt(size);

        // Restore the position to the end of the parcel
        parcel.setDataPosition(dataEnd);
    }
}

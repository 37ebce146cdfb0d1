/*
 * Opens an ad overlay described by an AdOverlayInfoParcel. launch takes the starter route only
 * when ˋॱ equals 4 and ˋ is null. On that route it notifies ˊ if present, then hands off to
 * OverlayStarter with ˎ and ʽ. Every other case builds an explicit Intent whose class name and
 * extra keys come from decodeString, attaches the parcel and starts it through MainThread. The
 * intent flags depend on the API level and on whether the context is an Activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

@Keep2
public final class OverlayLauncher {

    private static int sPosition;
    private static int sOffset;

    /**
     * Table read by decodeString at computed indexes; launch also takes single entries from it to
     * form decodeString's arguments.
     */
    private static final byte[] ENCODED_BYTES;

    static {
        try {
            ENCODED_BYTES = new byte[]{68, -119, 5, -46, -14, 0, 61, -59, -10, -2, 6, -7, 5, 53, -53, -15, 8, -16, 1, 4, 3, 52, -59, -8, -8, 67, -53, -5, -17, 67, -61, -7, -8, 13, -15, 2, 11, -13, 60, -67, -9, 15, -15, 4, 9, -26, 73, -73, 0, 12, 32, -43, 1, 2, -11, -8, 40, -25, -19, -14, 0, 61, -59, -10, -2, 6, -7, 5, 53, -53, -15, 8, -16, 1, 4, 3, 52, -59, -8, -8, 67, -53, -5, -17, 67, -21, -37, 33, -36, -19, 9, -15, 11, -13, -7, 9, -9, -8, 7, 6, 31, -32, -13, -2, 27, -33, 29, -41, 15, -15, 4, 9, -26, 40, -35, 9, -11, 7, -1};
            sPosition = 0;
            sOffset = 1;
        } catch (Exception e) {
            throw e;
        }
    }

    public static void launch(Context context, AdOverlayInfoParcel overlayParcel, boolean isRemote) {
        try {
            // Type 4 overlays without a target are handed to the overlay starter instead of an activity
            switch (overlayParcel.ˋॱ != 4 ? 39 : 85) {
                // ˋॱ is not 4, so control goes straight to the intent path.
                case 39:
                    break;
                default:
                    int i5 = sPosition + 107;
                    sOffset = i5 % 128;
                    // A non-null ˋ also falls through to the intent path.
                    switch (overlayParcel.ˋ != null ? 1 : 0) {
                        case 1:
                            break;
                        default:
                            // onOverlayLaunch runs only when ˊ is set, and the starter call below
                            // runs either way.
                            switch ((overlayParcel.ˊ == null) ? 1 : 0) {
                                case 1:
                                    break;
                                default:
                                    try {
                                        overlayParcel.ˊ.onOverlayLaunch();
                                        break;
                                    } catch (Exception e) {
                                        throw e;
                                    }
                            }
                            try {
                                ServiceLocator.getQueryManager();
                                OverlayStarter.start(context, overlayParcel.ˎ, overlayParcel.ʽ);
                                // Returning here keeps this route from also building and starting
                                // an intent.
                                return;
                            } catch (Exception e2) {
                                throw e2;
                            }
                    }
            }
            Intent intent = new Intent();
            // setClassName with a Context resolves the class inside the caller's own package.
            intent.setClassName(context, decodeString((byte) (ENCODED_BYTES[5]), (byte) (-ENCODED_BYTES[88]), (byte) (ENCODED_BYTES[49])).intern());
            byte b = (byte) (ENCODED_BYTES[5]);
            intent.putExtra(decodeString(b, (byte) (b | 91), (byte) (ENCODED_BYTES[100])).intern(), overlayParcel.ˏॱ.value);
            byte b1 = (byte) (ENCODED_BYTES[18]);
            byte b3 = (byte) (ENCODED_BYTES[5]);
            // isRemote travels to the started component as a boolean extra.
            intent.putExtra(decodeString(b1, b3, (byte) (b3)).intern(), isRemote);
            AdOverlayInfoParcel.ˎ(intent, overlayParcel);
            // Below API 21 the intent gets 524288 (FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET); from API
            // 21 on no flag is added here.
            switch ((Build.VERSION.SDK_INT >= 21) ? '1' : 'C') {
                case '1':
                    break;
                default:
                    intent.addFlags(524288);
                    int i = sOffset + 59;
                    sPosition = i % 128;
                    int i2 = i % 2;
                    break;
            }
            // A context that is not an Activity has no task to launch into, so startActivity needs
            // 268435456 (FLAG_ACTIVITY_NEW_TASK); an Activity context launches into its own task.
            switch (context instanceof Activity ? 31 : 91) {
                case 31:
                    break;
                default:
                    int i3 = sOffset + 85;
                    sPosition = i3 % 128;
                    int i4 = i3 % 2;
                    intent.addFlags(268435456);
                    break;
            }
            ServiceLocator.getMainThread();
            MainThread.startActivity(context, intent);
        } catch (Exception e3) {
            throw e3;
        }
    }

    /**
     * Builds a string of 25 + padding bytes, for example 28 bytes when padding is 3. The first
     * byte is 99 + (length << 4), truncated to a byte. Each later byte is the previous key minus
     * the table entry, read from successive indexes starting at 95 - value, minus 2. The hibyte-0
     * String constructor maps each byte to a char in the range 0 to 255.
     */
    private static String decodeString(int length, byte value, byte padding) {
        int key = 99 + (length << 4);
        int index = 94 - value;
        int offset = 0;
        byte[] data = ENCODED_BYTES;
        byte[] result = new byte[25 + padding];
        while (true) {
            // The value is stored before the length check so the final key is written too.
            result[offset] = (byte) key;
            index++;
            if (offset == result.length - 1) {
                return new String(result, 0);
            }
            offset++;
            byte delta = data[index];
            int counter = sPosition + 87;
            sOffset = counter % 128;
            key = key - delta - 2;
            int next = sOffset + 35;
            sPosition = next % 128;
        }
    }

}

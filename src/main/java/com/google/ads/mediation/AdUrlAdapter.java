/*
 * Supplies this mediation adapter's ad unit ID and its extras bundle from strings rebuilt at run
 * time, while banner, interstitial and native handling come from AbstractAdViewAdapter. Each
 * string comes from decodeString, which turns a slice of the shared encodedData table into bytes,
 * and the callers pick the slice with values also read from that table. Both methods and
 * decodeString update the static counters offsetState and cursorState.
 */
package com.google.ads.mediation;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;

@Keep
public final class AdUrlAdapter extends AbstractAdViewAdapter implements MediationBannerAdapter, MediationInterstitialAdapter, MediationNativeAdapter {

    /**
     * Shared by every decode; callers also read single entries here to build decodeString's
     * arguments, so changing any entry changes every string.
     */
    private static final byte[] encodedData = new byte[]
            {17, -95, 22, 53, 7, 21, 1, -2, 19, 5, -25, 23, 5,
                    16, -9, 18, -7, -11, 11, -8, 17, -3, 18, 4, -16, 24, -10, 17, 8, -13, 17, -15, 9,
                    1, 23, -15};
    private static int keyValue = 32;
    private static int offsetState = 0;
    private static int cursorState = 1;

    // Builds a string from running sums over a slice of encodedData.
    private static String decodeString(int initialValue, byte startIndex, short lengthStep) {
        // Reading starts at entry 17 - startIndex, and the output length is 20 - lengthStep * 5,
        // so a lengthStep of 2 gives 10 bytes from 9 entries; a lengthStep of 4 or more, or a
        // slice past the table's end, throws.
        int index = 16 - startIndex;
        int length = 20 - lengthStep * 5;
        int outIndex = 0;
        int value = initialValue * 2 + 95;
        byte[] data = encodedData;
        byte[] result = new byte[length];
        int last = length - 1;
        decode:
        {
            int current;
            if (data == null) {
                current = last;
                int step = cursorState + 97;
                offsetState = step % 128;
                if ( step % 2 != 0 ) {
                }
            } else {
                // Sums are cut to 8 bits, so they wrap modulo 256.
                result[outIndex] = (byte) value;
                if (outIndex == last) {
                    break decode;
                }
                index++;
                outIndex++;
                current = value;
                value = data[index];
            }
            while (true) {
                // Each later byte is the previous byte plus the next entry minus 4.
                current = current + value - 4;
                int step = offsetState + 51;
                cursorState = step % 128;
                if ( step % 2 == 0 ) {
                }
                result[outIndex] = (byte) current;
                if (outIndex == last) {
                    break;
                }
                index++;
                outIndex++;
                value = data[index];
            }
        }
        // The hibyte form with 0 maps each byte to the char holding its low 8 bits, so no charset
        // is used.
        return new String(result, 0);
    }

    /**
     * Ignores its argument and always rebuilds the same string; intern makes repeated calls return
     * one shared instance.
     */
    @Override // com.google.ads.mediation.AbstractAdViewAdapter
    public final String getAdUnitId(Bundle bundle) {
        return decodeString((byte) encodedData[6], (byte) (-encodedData[29]), (byte) (-encodedData[21])).intern();
    }

    /**
     * Stores bundle2 under one decoded key and true under another, returning the caller's bundle
     * when one is given or a new bundle when it is null.
     */
    @Override // com.google.ads.mediation.AbstractAdViewAdapter
    protected final Bundle zza(Bundle bundle, Bundle bundle2) {
        if (bundle == null) {
            bundle = new Bundle();
            int i = offsetState + 121;
            cursorState = i % 128;
        } else {
            int i = cursorState + 125;
            offsetState = i % 128;
            int i2 = cursorState + 65;
            offsetState = i2 % 128;
            if ( i2 % 2 != 0 ) {
            }
        }
        // The first key uses this value as both startIndex and lengthStep.
        byte start = (byte) (encodedData[6] - 1);
        bundle.putBundle(decodeString((byte) (-encodedData[26]), start, (byte) start).intern(), bundle2);
        bundle.putBoolean(decodeString((byte) (encodedData[6] - 1), (byte) encodedData[32], (byte) (-encodedData[7])).intern(), true);
        return bundle;
    }
}

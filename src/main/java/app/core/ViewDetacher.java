/*
 * Detaches an AdView from its parent during construction. It records the host context, the layout
 * params, the parent group and the view's index in public final fields. When the parent is null or
 * not a ViewGroup, it throws LoadException with a decoded message. Otherwise it removes the view
 * from the parent and calls setDetached(true). Both parity branches of the switch do the same
 * steps.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

@Keep2
public final class ViewDetacher {

    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final ViewGroup parentGroup;
    /**
     * Position of the view inside parentGroup, taken before removal; after removeView,
     * indexOfChild would return -1.
     */
    public final int childIndex;

    private static final byte[] ENCODED_BYTES = {62, 39, 7, 87, -45, -7, 8, 7, 67, -79, -2, -6, 83, -72, 1, -16, 83, -85, 11, 2, 68, -81, 14, -18, 12, -10, -7, 83, -80, 8, 69, -85, 11, 2, 68, -56, -15, 2, 11, -20, 3, -19, 86, -71, -10, -4, 81, -66, -14, 77, -80, -8, 16, -14, 5, 10, -25, 74};

    private static int sPosition;
    private static int sOffset;

    static {
        sPosition = 0;
        sOffset = 1;
    }

    public ViewDetacher(AdView adView) throws LoadException {
        this.layoutParams = adView.getLayoutParams();
        ViewParent parent = adView.getParent();
        this.context = adView.getHostContext();
        // A null parent fails instanceof as well, so both a missing parent and a non-ViewGroup
        // parent reach the throw.
        if (parent != null && (parent instanceof ViewGroup)) {
            int i = sPosition + 75;
            sOffset = i % 128;
            // Either parity leads to the same detach sequence: 'E' runs the first copy and ')'
            // runs the default copy.
            switch (i % 2 == 0 ? ')' : 'E') {
                case 'E':
                    this.parentGroup = (ViewGroup) parent;
                    ViewGroup viewGroup = this.parentGroup;
                    switch (adView == null ? 'R' : '\022') {
                        case '\022':
                            // The index is read before removeView so it reflects where the view
                            // sat.
                            this.childIndex = viewGroup.indexOfChild((View) adView);
                            this.parentGroup.removeView((View) adView);
                            adView.setDetached(true);
                            return;
                        default:
                            int i2 = sOffset + 113;
                            sPosition = i2 % 128;
                            switch (i2 % 2 != 0 ? '#' : '\'') {
                                case '\'':
                                    // throw null raises a NullPointerException.
                                    throw null;
                                default:
                                    throw null;
                            }
                    }
                default:
                    try {
                        this.parentGroup = (ViewGroup) parent;
                        ViewGroup viewGroup2 = this.parentGroup;
                        switch (adView != null ? 1 : 0) {
                            case 1:
                                this.childIndex = viewGroup2.indexOfChild((View) adView);
                                this.parentGroup.removeView((View) adView);
                                adView.setDetached(true);
                                return;
                            default:
                                throw null;
                        }
                    } catch (Exception e2) {
                        throw e2;
                    }
            }
        } else {
            // Each argument is ENCODED_BYTES[14] - 1, which is 0, giving a 55-byte message.
            throw new LoadException(decodeString((byte) ((ENCODED_BYTES[14]) - 1), (byte) ((ENCODED_BYTES[14]) - 1), (byte) ((ENCODED_BYTES[14]) - 1)).intern());
        }
    }

    /**
     * Builds a buffer of 55 + 4 × lengthSteps bytes. The first byte is 67 - 4 × seed, and each
     * later byte subtracts the table entry at successive indexes from 4 - 3 × start, then
     * subtracts 1.
     */
    private static String decodeString(short start, short lengthSteps, byte seed) {
        byte[] data = ENCODED_BYTES;
        int lead = 67 - (seed * 4);
        int idx = 3 - (start * 3);
        byte[] bbuf = new byte[55 + (lengthSteps * 4)];
        int pos = 0;
        while (true) {
            bbuf[pos] = (byte) lead;
            if (pos == bbuf.length - 1) {
                return new String(bbuf, 0);
            }
            int next = idx + 1;
            pos++;
            byte b = data[next];
            idx = next;
            lead = (lead - b) - 1;
        }
    }

}

/*
 * Fills two int tables sized to Legend enums with case numbers from 1 upward at fixed slots. Each
 * store has its own try, so a NoSuchFieldError for one constant leaves only that slot at 0.
 */
package app.core;

final class SeverityOrdinalMap {
    /**
     * Gets the same two entries as the orientation table in EnumOrdinalMap: slot 1 holds 1 and
     * slot 0 holds 2.
     */
    static final int[] stateOrdinals = new int[Legend.Orientation.values().length];
    static final int[] kindOrdinals;
    static {
        try {
            int i = Legend.Orientation.HORIZONTAL;
            stateOrdinals[1] = 1;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.Orientation.VERTICAL;
            stateOrdinals[0] = 2;
        } catch (NoSuchFieldError ignore) {

        }
        // Thirteen stores fill each slot from 0 to 12 exactly once, for example slot 0 with 4 and
        // slot 12 with 13. LegendPosition therefore needs at least thirteen values, because a
        // shorter table throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches
        // do not handle.
        kindOrdinals = new int[Legend.LegendPosition.values().length];
        try {
            int i = Legend.LegendPosition.RIGHT;
            kindOrdinals[3] = 1;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.RIGHT_CENTER;
            kindOrdinals[5] = 2;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.RIGHT_INSIDE;
            kindOrdinals[4] = 3;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.LEFT;
            kindOrdinals[0] = 4;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.LEFT_CENTER;
            kindOrdinals[2] = 5;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.LEFT_INSIDE;
            kindOrdinals[1] = 6;
        } catch (NoSuchFieldError ignore) {

        }
        // The BELOW entries take 7, 8 and 9 in slots 9, 11 and 10, so the numbers do not follow
        // slot order.
        try {
            int i = Legend.LegendPosition.BELOW_LEFT;
            kindOrdinals[9] = 7;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.BELOW_RIGHT;
            kindOrdinals[11] = 8;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.BELOW_CENTER;
            kindOrdinals[10] = 9;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.ABOVE_LEFT;
            kindOrdinals[6] = 10;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.ABOVE_RIGHT;
            kindOrdinals[8] = 11;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.ABOVE_CENTER;
            kindOrdinals[7] = 12;
        } catch (NoSuchFieldError ignore) {

        }
        try {
            int i = Legend.LegendPosition.PIE_CENTER;
            kindOrdinals[12] = 13;
        } catch (NoSuchFieldError ignore) {

        }
    }
}

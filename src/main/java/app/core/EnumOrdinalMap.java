/*
 * Fills three int tables, each sized to a Legend enum's value count, with case numbers from 1
 * upward at fixed slots. Each store sits in its own try, so a NoSuchFieldError for one constant
 * skips only that slot, which keeps its default 0.
 */
package app.core;

final class EnumOrdinalMap {
    static final int[] orientationOrdinals = new int[Legend.Orientation.values().length];
    static final int[] alignmentOrdinals;
    static final int[] formOrdinals;
    static {
        try {
            int i = Legend.Orientation.HORIZONTAL;
            orientationOrdinals[1] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            int i = Legend.Orientation.VERTICAL;
            orientationOrdinals[0] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        // Slot 0 gets 1, slot 2 gets 2 and slot 1 gets 3, so this table needs at least three
        // slots; a shorter one throws ArrayIndexOutOfBoundsException, which these catches do not
        // handle.
        alignmentOrdinals = new int[Legend.HorizontalAlignment.values().length];
        try {
            int i = Legend.HorizontalAlignment.LEFT;
            alignmentOrdinals[0] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            int i = Legend.HorizontalAlignment.RIGHT;
            alignmentOrdinals[2] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            int i = Legend.HorizontalAlignment.CENTER;
            alignmentOrdinals[1] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        formOrdinals = new int[Legend.LegendForm.values().length];
        try {
            int i = Legend.LegendForm.SQUARE;
            formOrdinals[0] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            int i = Legend.LegendForm.LINE;
            formOrdinals[2] = 2;
        } catch (NoSuchFieldError ignore) {
        }
    }
}

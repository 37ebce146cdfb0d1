/*
 * Builds a table giving each Variant ordinal a case number from 1 to 8, filled once in the static
 * initializer.
 */
package app.core;

final class VariantSwitchMap {
    // Case index for each variant, looked up by its ordinal.
    static final int[] SWITCH_MAP = new int[Variant.values().length];

    static {
        // Blocks run in case order, not index order: slot 4 gets 1, slot 0 gets 2, and so on; if a
        // Variant field is missing, NoSuchFieldError is swallowed and that slot stays 0 while
        // later blocks still run.
        try {
            int i = Variant.FIFTH;
            SWITCH_MAP[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.FIRST;
            SWITCH_MAP[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.FOURTH;
            SWITCH_MAP[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.SIXTH;
            SWITCH_MAP[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.SECOND;
            SWITCH_MAP[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.THIRD;
            SWITCH_MAP[2] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.SEVENTH;
            SWITCH_MAP[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            int i = Variant.EIGHTH;
            SWITCH_MAP[7] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}

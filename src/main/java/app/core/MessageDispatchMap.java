/*
 * Fills a lookup table that maps slots indexed by DispatchKind to case numbers 1 through 8 when
 * the class is initialized.
 */
package app.core;

final class MessageDispatchMap {
    /**
     * Sized by DispatchKind.values().length, which must be at least 8 or a write like slot 7 fails
     * class initialization. Slots not assigned below stay 0.
     */
    static final int[] ORDINAL_MAP = new int[DispatchKind.values().length];

    static {
        try {
            // Each block reads one DispatchKind constant inside a try, so a constant missing at
            // runtime only leaves its slot at 0. The slots are fixed: NEW_MUTABLE_INSTANCE fills
            // slot 4 with 1, IS_INITIALIZED fills slot 0 with 2, and so on through GET_PARSER at
            // slot 7 with 8.
            int kind = DispatchKind.NEW_MUTABLE_INSTANCE;
            ORDINAL_MAP[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.IS_INITIALIZED;
            ORDINAL_MAP[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.MAKE_IMMUTABLE;
            ORDINAL_MAP[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.NEW_BUILDER;
            ORDINAL_MAP[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.VISIT;
            ORDINAL_MAP[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.MERGE_FROM_STREAM;
            ORDINAL_MAP[2] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.GET_DEFAULT_INSTANCE;
            ORDINAL_MAP[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.GET_PARSER;
            ORDINAL_MAP[7] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}

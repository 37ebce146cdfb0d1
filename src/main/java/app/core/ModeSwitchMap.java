/*
 * Builds a lookup table that turns a DispatchKind into a small case number from 1 to 8 for use by
 * a switch. The table is sized from DispatchKind.values() and filled once, when the class is first
 * initialized. Each constant is linked in its own try block, so a missing one leaves only its own
 * slot unfilled.
 */
package app.core;

// Switch table for the dispatch kinds; an entry is only filled in when its constant exists.
final class ModeSwitchMap {
    static final int[] $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind;

    static {
        int[] switchMap = new int[DispatchKind.values().length];
        // The field is published before filling, so later writes through either the local or the
        // field reach the same array.
        $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind = switchMap;
        try {
            int kind = DispatchKind.NEW_MUTABLE_INSTANCE;
            // Slots are fixed indices rather than computed ordinals, so NEW_MUTABLE_INSTANCE maps
            // slot 4 to case 1 and IS_INITIALIZED maps slot 0 to case 2.
            switchMap[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.IS_INITIALIZED;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.MAKE_IMMUTABLE;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.NEW_BUILDER;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.MERGE_FROM;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.PARSE_FROM;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[2] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.GET_DEFAULT_INSTANCE;
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            int kind = DispatchKind.GET_PARSER;
            // A slot whose constant raised NoSuchFieldError keeps its default 0, which matches no
            // case number from 1 to 8.
            $SwitchMap$com$google$protobuf$GeneratedMessage$DispatchKind[7] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}

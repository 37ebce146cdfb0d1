/*
 * Three protobuf-style wire messages: Payload holds one int32 at field 1, Wrapper holds an
 * optional Payload at field 1 and an int32 count at field 2, and Envelope holds an int32 id at
 * field 1, an optional Payload at field 2 and a byte string at field 3. Each class builds one
 * frozen default instance in its static block, and parseFrom, builders and nested reads all start
 * from it. Creating, merging, parsing and handing out the shared parser all go through
 * dynamicMethod. getSerializedSize and writeTo skip fields left at zero or empty, and they test
 * the same conditions, so the computed size matches the bytes written.
 */
package app.core;

import java.io.IOException;

/**
 * The Wrapper, Envelope and Payload wire messages that ZoomMatrix hosted, moved here so the
 * viewport class builds without the protobuf runtime they need.
 */
final class ZoomMatrixMessages
{

    public static final class Wrapper extends GeneratedMessage<Wrapper, Wrapper.WrapperBuilder> implements MessageLite {
        /**
         * Shared, frozen template that parseFrom, the builder and the parser cache all start from;
         * it is never changed after the static block.
         */
        private static final Wrapper DEFAULT_INSTANCE;
        /**
         * Built lazily on first request; volatile so the double-checked creation in dynamicMethod
         * publishes one fully built cache to every thread.
         */
        private static volatile ParserCache PARSER;
        /**
         * Nested message at field 1; null means absent, and then neither the size nor the output
         * includes it.
         */
        Payload child;
        /**
         * Field 2; zero counts as unset, so it is neither sized nor written, and a merge treats it
         * as missing.
         */
        int count;

        static {
            // The default is frozen through its own dispatch before any other code can reach
            // DEFAULT_INSTANCE. Clearing info.mutable afterwards marks it read-only for the
            // builders that start from it.
            Wrapper defaultInstance = new Wrapper();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.info.mutable = false;
        }

        private Wrapper() {
        }

        /**
         * Parsing runs against the frozen default, which supplies the parser and the empty
         * starting state. Fields absent from data keep their zero or null defaults.
         */
        public static Wrapper parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Starts from the frozen default and exposes no setters of its own, so a Wrapper built
         * here holds only default values unless state is merged in.
         */
        public static final class WrapperBuilder extends GeneratedBuilder<Wrapper, WrapperBuilder> implements MessageLite {
            private WrapperBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Constructor that dynamicMethod calls to hand out a new builder. The byte argument is
             * ignored.
             */
            WrapperBuilder(byte b) {
                this();
            }
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not computed yet. Any other value is returned at once, so the size is
            // worked out only on the first call.
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (this.child != null) {
                Payload payload;
                if (this.child == null) {
                    payload = Payload.getDefaultInstance();
                } else {
                    payload = this.child;
                }
                // The nested Payload is sized with its field-1 tag and a length prefix. An empty
                // Payload still counts, as the tag plus a zero length.
                size = 0 + Writer.computeMessageSize(1, payload);
            }
            // A count of 0 adds nothing, matching the skip in writeTo.
            if (this.count != 0) {
                size += Writer.computeInt32Size(2, this.count);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            Payload payload;
            if (this.child != null) {
                if (this.child == null) {
                    payload = Payload.getDefaultInstance();
                } else {
                    payload = this.child;
                }
                // Fields are written in field-number order (1, then 2), under the same conditions
                // that getSerializedSize used to compute the size.
                output.writeMessage(1, payload);
            }
            if (this.count != 0) {
                output.writeInt32(2, this.count);
            }
        }

        @Override
        protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
            Wrapper other;
            // The incoming request is shifted to a zero-based index and mapped through
            // DispatchSwitchMap. Each case below is told apart by what it returns: a new message,
            // the default, null, a new builder, a merge, a parse, the default again, or the parser
            // cache.
            switch (DispatchSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessage$MethodToInvoke[methodToInvoke - 1]) {
                case 1:
                    return new Wrapper();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new WrapperBuilder((byte) 0);
                case 5:
                    Merger visitor = (Merger) arg0;
                    other = (Wrapper) arg1;
                    // Merging folds the other Wrapper's child into this one's through the visitor.
                    // The count merge passes "nonzero" flags for both sides, so a zero count on
                    // either side counts as unset.
                    this.child = visitor.mergeMessage(this.child, other.child);
                    this.count = visitor.mergeInt32(this.count != 0, this.count, other.count != 0, other.count);
                    return this;
                case 6:
                    Reader input = (Reader) arg0;
                    ExtensionRegistry extensionRegistry = (ExtensionRegistry) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                // A tag is the field number shifted left by three, OR'd with the
                                // wire type, and 0 marks the end of input.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 10 = (1 << 3) | 2: field 1 with a length-delimited body, the
                                    // nested Payload.
                                    case 10:
                                        GeneratedBuilder subBuilder = null;
                                        // A child that is already present is copied into a builder
                                        // first, so that a repeated field 1 is merged onto the
                                        // earlier value rather than replacing it.
                                        if (this.child != null) {
                                            GeneratedMessage generatedMessage = this.child;
                                            subBuilder = (Payload.PayloadBuilder) generatedMessage.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                            subBuilder.mergeFrom(generatedMessage);
                                        }
                                        this.child = input.readMessage(Payload.getDefaultInstance(), extensionRegistry);
                                        // With an earlier child, the newly read one is layered
                                        // over its copy and the combined partial build becomes the
                                        // child. Without one, the read value is kept as is.
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(this.child);
                                            this.child = (Payload) subBuilder.buildPartial();
                                            continue;
                                        } else {
                                            continue;
                                        }
                                    // 16 = (2 << 3) | 0: field 2 as a varint. The last occurrence
                                    // wins.
                                    case 16:
                                        this.count = input.readInt32();
                                        continue;
                                    default:
                                        // Unknown fields are skipped. When skipField reports
                                        // false, reading stops as though input had ended.
                                        if (input.skipField(tag)) {
                                            break;
                                        } else {
                                            done = true;
                                            break;
                                        }
                                }
                            } catch (ParseException e) {
                                // The half-filled message rides along on the exception so a caller
                                // can inspect what was read before the failure.
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                // A plain IOException is turned into a ParseException so that
                                // every failure reaches the caller in the same wrapped form.
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return DEFAULT_INSTANCE;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    // Double-checked locking on the class: only the first caller to get past both
                    // null checks creates the cache, and later calls return it without locking.
                    if (PARSER == null) {
                        synchronized (Wrapper.class) {
                            if (PARSER == null) {
                                PARSER = new ParserCache(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Same pattern as Wrapper, with three fields, and with static setters that the builder
     * delegates to.
     */
    public static final class Envelope extends GeneratedMessage<Envelope, Envelope.EnvelopeBuilder> implements MessageLite {
        private static final Envelope DEFAULT_INSTANCE;
        private static volatile ParserCache PARSER;
        Payload child;
        int id;
        /**
         * Defaults to ByteString.EMPTY rather than null, so size() and writeTo can test it without
         * a null check.
         */
        ByteString extra = ByteString.EMPTY;

        static {
            Envelope defaultInstance = new Envelope();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.info.mutable = false;
        }

        private Envelope() {
        }

        /**
         * A fresh builder comes from the default's own dispatch, and the default's state is merged
         * in. That state is all zero or empty, so the builder starts blank.
         */
        public static EnvelopeBuilder newBuilder() {
            GeneratedMessage message = DEFAULT_INSTANCE;
            GeneratedBuilder builder = (GeneratedBuilder) message.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
            builder.mergeFrom(message);
            return (EnvelopeBuilder) builder;
        }

        public static Envelope parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static final class EnvelopeBuilder extends GeneratedBuilder<Envelope, EnvelopeBuilder> implements MessageLite {
            EnvelopeBuilder(byte b) {
                this();
            }

            private EnvelopeBuilder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * Each setter calls copyOnWrite before it touches instance, then hands the change to a
             * static helper on Envelope. Returning this allows chained calls.
             */
            public final EnvelopeBuilder setExtra(ByteStringImpl value) {
                copyOnWrite();
                Envelope.setExtra((Envelope) instance, value);
                return this;
            }

            public final EnvelopeBuilder setChild(Payload value) {
                copyOnWrite();
                Envelope.setChild((Envelope) instance, value);
                return this;
            }

            /**
             * Resets id to 0, which is the same as unset, so field 1 then drops out of the size
             * and the output.
             */
            public final EnvelopeBuilder clearId() {
                copyOnWrite();
                Envelope.clearId((Envelope) instance);
                return this;
            }
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            // For example, an Envelope with id 0, no child and an empty extra has size 0 and
            // writes nothing at all.
            if (this.id != 0) {
                size = 0 + Writer.computeInt32Size(1, this.id);
            }
            if (this.child != null) {
                Payload payload;
                if (this.child == null) {
                    payload = Payload.getDefaultInstance();
                } else {
                    payload = this.child;
                }
                size += Writer.computeMessageSize(2, payload);
            }
            // extra is tested by size here but by identity with EMPTY in the merge, so a distinct
            // zero-length ByteString counts as set when merging yet is still not written.
            if (this.extra.size() != 0) {
                size += Writer.computeBytesSize(3, this.extra);
            }
            this.memoizedSize = size;
            return size;
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            Payload payload;
            if (this.id != 0) {
                output.writeInt32(1, this.id);
            }
            if (this.child != null) {
                if (this.child == null) {
                    payload = Payload.getDefaultInstance();
                } else {
                    payload = this.child;
                }
                output.writeMessage(2, payload);
            }
            if (this.extra.size() != 0) {
                output.writeBytes(3, this.extra);
            }
        }

        @Override
        protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
            Envelope other;
            switch (DispatchSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessage$MethodToInvoke[methodToInvoke - 1]) {
                case 1:
                    return new Envelope();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new EnvelopeBuilder((byte) 0);
                case 5:
                    Merger visitor = (Merger) arg0;
                    other = (Envelope) arg1;
                    this.id = visitor.mergeInt32(this.id != 0, this.id, other.id != 0, other.id);
                    this.child = visitor.mergeMessage(this.child, other.child);
                    // The id is merged first, then child, then extra. Each merge is independent of
                    // the others.
                    this.extra = visitor.mergeBytes(this.extra != ByteString.EMPTY, this.extra, other.extra != ByteString.EMPTY, other.extra);
                    return this;
                case 6:
                    Reader input = (Reader) arg0;
                    ExtensionRegistry extensionRegistry = (ExtensionRegistry) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // 8 = (1 << 3) | 0: the id as a varint.
                                    case 8:
                                        this.id = input.readInt32();
                                        continue;
                                    // 18 = (2 << 3) | 2: the nested Payload, merged onto any
                                    // earlier occurrence as in Wrapper.
                                    case 18:
                                        GeneratedBuilder subBuilder = null;
                                        if (this.child != null) {
                                            GeneratedMessage generatedMessage = this.child;
                                            subBuilder = (Payload.PayloadBuilder) generatedMessage.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                            subBuilder.mergeFrom(generatedMessage);
                                        }
                                        this.child = input.readMessage(Payload.getDefaultInstance(), extensionRegistry);
                                        if (subBuilder != null) {
                                            subBuilder.mergeFrom(this.child);
                                            this.child = (Payload) subBuilder.buildPartial();
                                            continue;
                                        } else {
                                            continue;
                                        }
                                    // 26 = (3 << 3) | 2: the length-delimited bytes of extra,
                                    // replaced by each later occurrence.
                                    case 26:
                                        this.extra = input.readBytes();
                                        continue;
                                    default:
                                        if (input.skipField(tag)) {
                                            break;
                                        } else {
                                            done = true;
                                            break;
                                        }
                                }
                            } catch (ParseException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return DEFAULT_INSTANCE;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    if (PARSER == null) {
                        synchronized (Envelope.class) {
                            if (PARSER == null) {
                                PARSER = new ParserCache(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Package-level helpers that change the message directly. The builder calls them after
         * copyOnWrite.
         */
        static void clearId(Envelope message) {
            message.id = 0;
        }

        /**
         * A null child is rejected with NullPointerException instead of being stored as "absent".
         * To leave field 2 out, leave the child unset.
         */
        static void setChild(Envelope message, Payload value) {
            if (value == null) {
                throw new NullPointerException();
            }
            message.child = value;
        }

        /**
         * Null is rejected here too. An empty ByteStringImpl is accepted, and getSerializedSize
         * and writeTo then leave the field out.
         */
        static void setExtra(Envelope message, ByteStringImpl value) {
            if (value == null) {
                throw new NullPointerException();
            }
            message.extra = value;
        }
    }

    /**
     * The innermost message, with one int32 at field 1. Wrapper and Envelope both nest it.
     */
    public static final class Payload extends GeneratedMessage<Payload, Payload.PayloadBuilder> implements MessageLite {
        private static final Payload DEFAULT_INSTANCE;
        private static volatile ParserCache PARSER;
        int value;

        static {
            Payload defaultInstance = new Payload();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.info.mutable = false;
        }

        private Payload() {
        }

        /**
         * The frozen default. Wrapper and Envelope use it as the starting point when reading a
         * nested Payload.
         */
        public static Payload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final class PayloadBuilder extends GeneratedBuilder<Payload, PayloadBuilder> implements MessageLite {
            private PayloadBuilder() {
                super(DEFAULT_INSTANCE);
            }

            PayloadBuilder(byte b) {
                this();
            }
        }

        @Override
        public final int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int i = 0;
            // A value of 0 gives size 0, so an empty Payload nested in a parent costs only the
            // parent's tag and length byte.
            if (this.value != 0) {
                i = 0 + Writer.computeInt32Size(1, this.value);
            }
            this.memoizedSize = i;
            return i;
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            if (this.value != 0) {
                output.writeInt32(1, this.value);
            }
        }

        @Override
        protected final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
            Payload other;
            switch (DispatchSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessage$MethodToInvoke[methodToInvoke - 1]) {
                case 1:
                    return new Payload();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new PayloadBuilder((byte) 0);
                case 5:
                    Merger visitor = (Merger) arg0;
                    other = (Payload) arg1;
                    this.value = visitor.mergeInt32(this.value != 0, this.value, other.value != 0, other.value);
                    return this;
                case 6:
                    Reader input = (Reader) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            try {
                                int tag = input.readTag();
                                // The same tag handling as the other messages, written as nested
                                // ifs: 0 ends the input, and 8 = (1 << 3) | 0 is field 1 as a
                                // varint.
                                if (tag != 0) {
                                    if (tag != 8) {
                                        // When skipField reports false, the loop stops, leaving
                                        // the fields read so far in place.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                    } else {
                                        this.value = input.readInt32();
                                    }
                                } else {
                                    done = true;
                                }
                            } catch (ParseException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return DEFAULT_INSTANCE;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    if (PARSER == null) {
                        synchronized (Payload.class) {
                            if (PARSER == null) {
                                PARSER = new ParserCache(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}

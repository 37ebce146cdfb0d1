/*
 * Defines three small wire messages, EmptyMessage, Quota and Settings2, on the GeneratedMessage
 * base. Each keeps one frozen shared default instance, writes only fields that differ from their
 * zero or null value, and caches its encoded size in memoizedSize. Behaviour beyond plain fields
 * goes through dispatch, which maps the requested operation through
 * ListenerSwitchMap.dispatchCases to cases 1 to 8: a new instance, the default, null, a new
 * builder, a merge, a parse, the default again, and the lazily created parser. Builders start from
 * the default instance, and writeTo must keep the same presence rules as getSerializedSize.
 */
package app.core;

import java.io.IOException;

/**
 * The EmptyMessage, Quota and Settings2 wire messages that ListenerBase hosted, moved here so the
 * listener builds without the protobuf runtime they need.
 */
final class ListenerBaseMessages
{
    /**
     * A message with no fields. Its serialized size is always 0, and parsing skips every field it
     * meets, so any input that parses cleanly yields an empty message.
     */
    public static final class EmptyMessage extends GeneratedMessage<EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements MessageLite {
        /**
         * Created on the first case-8 dispatch and shared by every later parse of this type.
         */
        private static volatile ParserCache parser;
        /**
         * Declared before the static block, so it already exists when that block freezes it; Java
         * runs static initialisers in textual order.
         */
        private static final EmptyMessage defaultInstance = new EmptyMessage();

        static {
            // Freezes the shared default so that code starting from it cannot change it.
            defaultInstance.dispatch(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
            defaultInstance.fields.mutable = false;
        }

        /**
         * Instances come only from dispatch case 1 or the shared default.
         */
        private EmptyMessage() {
        }

        /**
         * Callers receive the single frozen instance, not a copy.
         */
        public static EmptyMessage getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * With no fields there is nothing to write, which keeps the output in step with the size
         * of 0.
         */
        @Override
        public final void writeTo(Writer.CodedSink output) {
        }

        @Override
        public final int getSerializedSize() {
            // The first call stores 0, so later calls return the cached value.
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            } else {
                this.memoizedSize = 0;
                return 0;
            }
        }

        @Override
        protected final Object dispatch(int methodToInvoke, Object message, Object message2) {
            Object result;
            Reader reader;
            boolean done;
            // methodToInvoke counts from 1 while the table counts from 0; a value below 1 or past
            // the table's end makes the array access throw.
            switch(ListenerSwitchMap.dispatchCases[methodToInvoke - 1]) {
                case 1:
                    result = new EmptyMessage();
                    return result;
                case 2:
                    result = defaultInstance;
                    return result;
                case 3:
                    result = null;
                    return result;
                case 4:
                    result = new EmptyMessageBuilder((byte) 0);
                    return result;
                // With no fields there is nothing to merge.
                case 5:
                    return this;
                case 6:
                    done = false;
                    reader = (Reader)message;

                    while(!done) {
                        try {
                            // A tag of 0 ends the loop.
                            int tag = reader.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Every tag is unknown here, so all are skipped until the end of
                                // input or until skipField returns false.
                                default:
                                    if (!reader.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (ParseException parseException) {
                            // The partly read message is attached before rethrowing.
                            parseException.unfinishedMessage = this;
                            // The checked ParseException travels out of dispatch wrapped in a
                            // RuntimeException, with unfinishedMessage reachable through its
                            // cause.
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            // An I/O failure is turned into a ParseException with the same
                            // message, so both failure kinds reach the caller in one form.
                            String message3 = ioException.getMessage();
                            ParseException parseException = new ParseException(message3);
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        }
                    }
                // A completed parse falls through to this case and returns the default instance.
                case 7:
                    result = defaultInstance;
                    return result;
                case 8:
                    // Volatile double-checked creation, so the parser is built once even under
                    // concurrent first use.
                    if (parser == null) {
                        synchronized(EmptyMessage.class) {
                            if (parser == null) {
                                // The parser is built around the default instance, which serves as
                                // the prototype for new parsed messages.
                                parser = new ParserCache(defaultInstance);
                            }
                        }
                    }

                    result = parser;
                    return result;
                default:
                    // Any operation the table maps outside 1 to 8 is refused.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Seeded with the frozen default; changes go to the builder's own message, never to the
         * default.
         */
        public static final class EmptyMessageBuilder extends GeneratedBuilder<EmptyMessage, EmptyMessageBuilder> implements MessageLite {
            private EmptyMessageBuilder() {
                super(defaultInstance);
            }

            EmptyMessageBuilder(byte b) {
                this();
            }
        }
    }

    /**
     * Quota has range (field 1, EmptyMessage) and limit (field 2, int32). A null range or a zero
     * limit counts as unset and is not written.
     */
    public static final class Quota extends GeneratedMessage<Quota, Quota.QuotaBuilder> implements MessageLite {
        /**
         * As in EmptyMessage, filled on the first case-8 dispatch.
         */
        private static volatile ParserCache parser;
        private static final Quota defaultInstance = new Quota();

        static {
            defaultInstance.dispatch(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
            defaultInstance.fields.mutable = false;
        }

        /**
         * Null means unset; only parsing or merging sets it.
         */
        EmptyMessage range;
        /**
         * Zero means unset, so a quota with limit 0 is indistinguishable on the wire from one with
         * no limit.
         */
        int limit;

        private Quota() {
        }

        /**
         * Parses with the default instance as the prototype, so fields absent from data stay null
         * and 0.
         */
        public static Quota parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(defaultInstance, data);
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            // EmptyMessage has no content, so a set range carries information only by being
            // present. It costs 2 bytes: tag 10 ((1 << 3) | 2) followed by length 0.
            if (this.range != null) {
                output.writeMessage(1, this.range == null?EmptyMessage.getDefaultInstance():this.range);
            }
            // For example limit 300 is written as tag 16 (one byte) followed by the two-byte
            // varint of 300, three bytes in all.
            if (this.limit != 0) {
                output.writeInt32(2, this.limit);
            }

        }

        @Override
        public final int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            } else {
                // Worked example: with a range set and limit 300 the size is 2 for the range plus
                // 3 for the limit, 5 bytes; with neither field set it is 0.
                int i1 = 0;
                if (this.range != null) {
                    i1 = 0 + Writer.computeMessageSize(1, this.range == null?EmptyMessage.getDefaultInstance():this.range);
                }

                if (this.limit != 0) {
                    int i2 = this.limit;
                    i1 += Writer.computeInt32Size(2, i2);
                }

                // Later calls return this value without walking the fields again.
                this.memoizedSize = i1;
                return i1;
            }
        }

        @Override
        protected final Object dispatch(int methodToInvoke, Object message, Object message2) {
            Object result;
            Reader reader;
            boolean done;
            switch(ListenerSwitchMap.dispatchCases[methodToInvoke - 1]) {
                case 1:
                    result = new Quota();
                    return result;
                case 2:
                    result = defaultInstance;
                    return result;
                case 3:
                    result = null;
                    return result;
                case 4:
                    result = new QuotaBuilder((byte) 0);
                    return result;
                case 5:
                    Merger merger = (Merger)message;
                    Quota message1 = (Quota)message2;
                    // mergeMessage receives both ranges, either of which may be null.
                    this.range = merger.mergeMessage(this.range, message1.range);
                    // A zero limit on either side is treated as absent during the merge.
                    this.limit = merger.mergeInt(this.limit != 0, this.limit, message1.limit != 0, message1.limit);
                    return this;
                case 6:
                    done = false;
                    reader = (Reader)message;

                    ExtensionRegistry extensionRegistry = (ExtensionRegistry)message2;

                    while(!done) {
                        try {
                            int tag = reader.readTag();
                            // 10 is (1 << 3) | 2, field 1 length-delimited. 16 is (2 << 3) | 0,
                            // field 2 varint.
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    EmptyMessage.EmptyMessageBuilder builder = null;
                                    // A repeated range is merged into the existing one instead of
                                    // replacing it.
                                    if (this.range != null) {
                                        builder = (EmptyMessage.EmptyMessageBuilder)((GeneratedBuilder)this.range.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder.mergeFrom((GeneratedMessage)this.range);
                                    }

                                    // The new range is read with EmptyMessage's default as
                                    // prototype and the caller's extension registry.
                                    this.range = reader.readMessage(EmptyMessage.getDefaultInstance(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom((GeneratedMessage)this.range);
                                        this.range = (EmptyMessage)builder.build();
                                    }
                                    break;
                                case 16:
                                    // A repeated limit replaces the earlier one, so the last
                                    // occurrence on the wire wins.
                                    this.limit = reader.readInt32();
                                    break;
                                default:
                                    // Unknown tags, for example 24 (field 3, varint), are skipped;
                                    // a false return from skipField ends the loop early.
                                    if (!reader.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (ParseException parseException) {
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message3 = ioException.getMessage();
                            ParseException parseException = new ParseException(message3);
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        }
                    }
                // A completed parse falls through to this case. The parsed fields live in this
                // object.
                case 7:
                    // The caller receives the default instance from this case.
                    result = defaultInstance;
                    return result;
                case 8:
                    if (parser == null) {
                        synchronized(Quota.class) {
                            if (parser == null) {
                                parser = new ParserCache(defaultInstance);
                            }
                        }
                    }

                    result = parser;
                    return result;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class QuotaBuilder extends GeneratedBuilder<Quota, QuotaBuilder> implements MessageLite {
            private QuotaBuilder() {
                super(defaultInstance);
            }

            QuotaBuilder(byte b) {
                this();
            }
        }
    }

    /**
     * Settings2 has version (field 1, int32), details (field 2, EmptyMessage) and payload (field
     * 3, bytes).
     */
    public static final class Settings2 extends GeneratedMessage<Settings2, Settings2.SettingsBuilder> implements MessageLite {
        /**
         * Filled on the first case-8 dispatch and shared by every later parse.
         */
        private static volatile ParserCache parser;
        /**
         * Declared before the static block so the block can freeze it.
         */
        private static final Settings2 defaultInstance = new Settings2();

        static {
            defaultInstance.dispatch(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
            defaultInstance.fields.mutable = false;
        }

        /**
         * Zero means unset and is left off the wire.
         */
        int version;
        /**
         * Null means unset; outside parsing and merging only setDetails assigns it, and that
         * setter refuses null.
         */
        private EmptyMessage details;
        /**
         * Never null after construction: it starts as ByteString.EMPTY and setPayload rejects
         * null.
         */
        ByteString payload;

        {
            // payload starts as ByteString.EMPTY, so writeTo and getSerializedSize can call size()
            // on it without a null check.
            this.payload = ByteString.EMPTY;
        }

        private Settings2() {
        }

        /**
         * Parses with the default instance as the prototype, so missing fields keep version 0,
         * details null and an empty payload.
         */
        public static Settings2 parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(defaultInstance, data);
        }

        /**
         * The builder is seeded by merging the default instance, so version starts at 0 and
         * payload starts empty.
         */
        public static SettingsBuilder newBuilder() {
            Settings2 instance = defaultInstance;
            GeneratedBuilder builder = (GeneratedBuilder)instance.dispatch(DispatchKind.NEW_BUILDER, (Object)null, (Object)null);
            builder.mergeFrom(instance);
            return (SettingsBuilder)builder;
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            // Field order 1, 2, 3 and these skip conditions must stay in step with
            // getSerializedSize.
            if (this.version != 0) {
                // Written as a plain int32 varint, so version 1 costs two bytes: tag 8 and value
                // 1.
                output.writeInt32(1, this.version);
            }
            if (this.details != null) {
                // A set details costs two bytes, tag 18 and length 0, since EmptyMessage has no
                // content.
                output.writeMessage(2, this.details == null?EmptyMessage.getDefaultInstance():this.details);
            }
            // An empty payload counts as unset and is left off the wire.
            boolean flag = this.payload.size() == 0;
            if (!flag) {
                output.writeBytes(3, this.payload);
            }

        }

        @Override
        public final int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            } else {
                // Worked example: version 1 (2 bytes), details set (2 bytes) and a 3-byte payload
                // (tag 26, length 3, then 3 bytes, 5 in all) give 9 bytes; a message with all
                // fields unset gives 0.
                int i1 = 0;
                if (this.version != 0) {
                    int i2 = this.version;
                    i1 = 0 + Writer.computeInt32Size(1, i2);
                }

                if (this.details != null) {
                    i1 += Writer.computeMessageSize(2, this.details == null?EmptyMessage.getDefaultInstance():this.details);
                }

                // Uses the same emptiness rule as writeTo, so both sides agree on whether field 3
                // is present.
                boolean flag = this.payload.size() == 0;
                if (!flag) {
                    ByteString byteString = this.payload;
                    i1 += Writer.computeBytesSize(3, byteString);
                }

                // Stores the size so later calls return it without recomputing.
                this.memoizedSize = i1;
                return i1;
            }
        }

        @Override
        protected final Object dispatch(int methodToInvoke, Object message, Object message2) {
            Object result;
            Reader reader;
            boolean done;
            switch(ListenerSwitchMap.dispatchCases[methodToInvoke - 1]) {
                case 1:
                    result = new Settings2();
                    return result;
                case 2:
                    result = defaultInstance;
                    return result;
                case 3:
                    result = null;
                    return result;
                case 4:
                    result = new SettingsBuilder((byte) 0);
                    return result;
                case 5:
                    Merger merger = (Merger)message;
                    Settings2 message1 = (Settings2)message2;
                    // Each side's version counts as present only when it is non-zero, and those
                    // flags go to mergeInt together with the values.
                    this.version = merger.mergeInt(this.version != 0, this.version, message1.version != 0, message1.version);
                    // Both details references may be null here; mergeMessage receives them as they
                    // are.
                    this.details = merger.mergeMessage(this.details, message1.details);
                    this.payload = merger.mergeBytes(this.payload != ByteString.EMPTY, this.payload, message1.payload != ByteString.EMPTY, message1.payload);
                    return this;
                case 6:
                    done = false;
                    reader = (Reader)message;

                    ExtensionRegistry extensionRegistry = (ExtensionRegistry)message2;

                    while(!done) {
                        try {
                            int tag = reader.readTag();
                            // 8 is field 1 varint, 18 is field 2 length-delimited and 26 is field
                            // 3 length-delimited.
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // A repeated version replaces the earlier one, so the last
                                    // occurrence wins.
                                    this.version = reader.readInt32();
                                    break;
                                case 18:
                                    EmptyMessage.EmptyMessageBuilder builder = null;
                                    if (this.details != null) {
                                        builder = (EmptyMessage.EmptyMessageBuilder)((GeneratedBuilder)this.details.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder.mergeFrom((GeneratedMessage)this.details);
                                    }

                                    // Read with EmptyMessage's default as prototype and the
                                    // caller's extension registry, as for Quota's range.
                                    this.details = reader.readMessage(EmptyMessage.getDefaultInstance(), extensionRegistry);
                                    if (builder != null) {
                                        builder.mergeFrom((GeneratedMessage)this.details);
                                        // Rebuilding through the builder combines an earlier
                                        // details with the one just read.
                                        this.details = (EmptyMessage)builder.build();
                                    }
                                    break;
                                case 26:
                                    // A later payload occurrence replaces an earlier one rather
                                    // than being appended to it.
                                    this.payload = reader.readBytes();
                                    break;
                                default:
                                    // Unknown tags are skipped; a false return from skipField ends
                                    // the loop.
                                    if (!reader.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (ParseException parseException) {
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message3 = ioException.getMessage();
                            ParseException parseException = new ParseException(message3);
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        }
                    }
                // A completed parse falls through to this case and returns the default instance.
                case 7:
                    // The caller receives the default instance from this case.
                    result = defaultInstance;
                    return result;
                case 8:
                    if (parser == null) {
                        synchronized(Settings2.class) {
                            if (parser == null) {
                                parser = new ParserCache(defaultInstance);
                            }
                        }
                    }

                    result = parser;
                    return result;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class SettingsBuilder extends GeneratedBuilder<Settings2, SettingsBuilder> implements MessageLite {
            private SettingsBuilder() {
                super(defaultInstance);
            }

            SettingsBuilder(byte b) {
                this();
            }

            /**
             * Null is rejected. An empty value is the way to leave field 3 unset.
             */
            public final SettingsBuilder setPayload(ByteStringValue value) {
                // ensureMutable runs before the null check, so it still runs when the value turns
                // out to be null.
                this.ensureMutable();
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ((Settings2)this.message).payload = value;
                    return this;
                }
            }

            /**
             * Zero is the unset value, so a cleared version is not written.
             */
            public final SettingsBuilder clearVersion() {
                // ensureMutable runs before the field is cleared, as in the other setters.
                this.ensureMutable();
                ((Settings2)this.message).version = 0;
                return this;
            }

            /**
             * Null is rejected, so details cannot be cleared through this setter.
             */
            public final SettingsBuilder setDetails(EmptyMessage value) {
                // ensureMutable runs before the null check, as in setPayload.
                this.ensureMutable();
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ((Settings2)this.message).details = value;
                    return this;
                }
            }
        }
    }
}

/*
 * Holds an event callback and three message types that share one binary wire format. onEvent casts
 * its argument to JsEngine, initializes AdServices and runs an EngineTask that carries this
 * callback and the engine. Envelope carries a count and a nested Settings2, Settings2 carries
 * Primary and Secondary parameter messages, and Item wraps one Settings2. Each message routes
 * creation, merging, parsing and parser lookup through its dynamicMethod, keeps a frozen
 * DEFAULT_INSTANCE and writes its set fields in field-number order. Only Envelope's builder has
 * setters.
 */
package app.core;

import java.io.IOException;

public final class ConfigMessages implements EventCallback {
        /**
         * Only stored here. onEvent passes the whole callback, and with it this listener, to
         * EngineTask.
         */
        public final ConfigListener listener;

            public ConfigMessages(ConfigListener listener) {
                this.listener = listener;
             }

            @Override
            public final void onEvent(Object msg) {
                JsEngine engine = (JsEngine) msg;
                // Initialization runs on the calling thread before the EngineTask is handed to
                // TaskRunner.
                AdServices.init();
                TaskRunner.run(new EngineTask(this, engine));
            }

        /**
         * Message with an int32 count as field 1 and a Settings2 config as field 2. A zero count
         * and a null config both count as absent, so neither is sized nor written.
         */
        public static final class Envelope extends GeneratedMessage<Envelope, Envelope.Builder> implements MessageContract {
            /**
             * Shared prototype used by parseFrom, newBuilder and the Builder. The static block
             * below freezes it right after it is created.
             */
            private static final Envelope DEFAULT_INSTANCE = new Envelope();
            Settings2 config;
            int count;
            /**
             * Created lazily by the parser case of dynamicMethod. It is volatile so that a thread
             * which sees it non-null also sees the ParserCache fully constructed.
             */
            private static volatile ParserCache parser;

            static {
                // Runs the MAKE_IMMUTABLE dispatch on the prototype and then clears its mutable
                // flag, so the shared instance is marked read-only before any caller can reach it.
                DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
                DEFAULT_INSTANCE.metadata.mutable = false;
            }

            /**
             * Single dispatch point for the message runtime. method is a 1-based DispatchKind
             * value, shifted down and remapped through DispatchMap.ORDINAL_MAP to pick a case.
             * arg1 and arg2 mean different things in each case, and a kind that maps to no case
             * throws UnsupportedOperationException.
             */
            @Override
            protected final Object dynamicMethod(int method, Object arg1, Object arg2) {
                switch (DispatchMap.ORDINAL_MAP[method - 1]) {
                    case 1:
                        return new Envelope();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        // Merges other into this. The count goes to the visitor with a
                        // nonzero-means-present flag for each side, and config is merged as a
                        // nested message.
                        Merger visitor = (Merger) arg1;
                        Envelope other = (Envelope) arg2;
                        this.count = visitor.visitInt(this.count != 0, this.count, other.count != 0, other.count);
                        this.config = visitor.visitMessage(this.config, other.config);
                        return this;
                    case 6:
                        Reader input = (Reader) arg1;
                        ExtensionRegistry extensionRegistry = (ExtensionRegistry) arg2;
                        boolean done = false;
                        // Reads one tag after another until the input ends (tag 0) or skipField
                        // reports it cannot go on. Unknown tags are skipped rather than stored.
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 8) {
                                    this.count = input.readInt32();
                                } else if (tag == 18) {
                                    GeneratedBuilder subBuilder = null;
                                    // If config already holds a value, a builder copy of it is
                                    // made first. A repeated field 2 is then merged into the
                                    // earlier value instead of replacing it.
                                    if (this.config != null) {
                                        GeneratedMessage current = this.config;
                                        GeneratedBuilder builder = (GeneratedBuilder) current.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        builder.mergeFrom(current);
                                        subBuilder = (Settings2.Builder) builder;
                                    }
                                    this.config = input.readMessage(Settings2.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.config);
                                        this.config = (Settings2) subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } catch (ParseException e) {
                                // Attaches the partly filled message to the error before wrapping
                                // it in an unchecked RuntimeException.
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                // I/O failures become a ParseException with the same message, so
                                // callers see one wrapped exception type for both kinds of
                                // failure.
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    // After the loop, the parse case falls through to this break and returns
                    // DEFAULT_INSTANCE. The parsed data stays in this instance's fields.
                    case 7:
                        break;
                    case 8:
                        // Double-checked creation. The unlocked check skips the lock once a parser
                        // exists, and the check inside the lock keeps two racing threads from both
                        // creating one.
                        if (parser == null) {
                            synchronized (Envelope.class) {
                                if (parser == null) {
                                    parser = new ParserCache(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Resets count to 0, which getSerializedSize and writeTo treat as absent, so field 1
             * drops out of the output.
             */
            static void clearCount(Envelope message) {
                message.count = 0;
            }

            static void setConfig(Envelope message, Settings2 value) {
                // Null is rejected, so this path can set config only to a real Settings2.
                if (value == null) {
                    throw new NullPointerException();
                }
                message.config = value;
            }

            private Envelope() {
            }

            /**
             * Decodes the bytes into a new Envelope, using DEFAULT_INSTANCE as the prototype.
             */
            public static Envelope parseFrom(ByteChunk data) {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Builder newBuilder() {
                // Asks the frozen prototype for a builder through NEW_BUILDER and merges the
                // prototype into it, so the builder starts from default field values.
                GeneratedMessage defaultInstance = DEFAULT_INSTANCE;
                GeneratedBuilder builder = (GeneratedBuilder) defaultInstance.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                builder.mergeFrom(defaultInstance);
                return (Builder) builder;
            }

            @Override
            public final int getSerializedSize() {
                int total = 0;
                int size = this.memoizedSize;
                // Returns the cached size when memoizedSize is not -1. Once the size has been
                // computed, later field changes show up only if memoizedSize is set back to -1.
                if (size != -1) {
                    return size;
                }
                if (this.count != 0) {
                    // Example: a count of 5 needs one tag byte and one varint byte, so with no
                    // config the total is 2.
                    total = 0 + Writer.computeInt32Size(1, this.count);
                }
                if (this.config != null) {
                    // Adds the nested message's size, which includes its tag and length prefix as
                    // well as its body.
                    total += Writer.computeMessageSize(2, this.config == null ? Settings2.getDefaultInstance() : this.config);
                }
                this.memoizedSize = total;
                return total;
            }

            /**
             * Writes the same fields, in the same order, that getSerializedSize counts. The two
             * must stay in step so the precomputed size matches the bytes written.
             */
            @Override
            public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
                if (this.count != 0) {
                    output.writeInt32(1, this.count);
                }
                if (this.config != null) {
                    output.writeMessage(2, this.config == null ? Settings2.getDefaultInstance() : this.config);
                }
            }

            /**
             * Builder over a working Envelope. Both setters call copyOnWrite before changing
             * instance; new setters should keep that order.
             */
            public static final class Builder extends GeneratedBuilder<Envelope, Builder> implements MessageContract {
                private Builder() {
                    super(Envelope.DEFAULT_INSTANCE);
                }

                /**
                 * Package-visible constructor with an ignored byte, used by the builder-creating
                 * case of dynamicMethod to reach the private constructor.
                 */
                Builder(byte b) {
                    this();
                }

                public final Builder clearCount() {
                    copyOnWrite();
                    Envelope.clearCount((Envelope) instance);
                    return this;
                }

                public final Builder setConfig(Settings2 value) {
                    copyOnWrite();
                    Envelope.setConfig((Envelope) instance, value);
                    return this;
                }
            }
        }

        /**
         * Message holding a Primary parameter message as field 1 and a Secondary one as field 2.
         * Either may be null, which means absent.
         */
        public static final class Settings2 extends GeneratedMessage<Settings2, Settings2.Builder> implements MessageContract {
            /**
             * Frozen prototype. getDefaultInstance also returns it, so Envelope and Item parse
             * their nested config values against it.
             */
            private static final Settings2 DEFAULT_INSTANCE = new Settings2();
            ParamMessages.Primary primary;
            ParamMessages.Secondary secondary;
            private static volatile ParserCache parser;

            /**
             * Builder with no setters of its own. It gives dynamicMethod and the nested-field
             * merging in Envelope and Item a Settings2 builder type to cast to.
             */
            public static final class Builder extends GeneratedBuilder<Settings2, Builder> implements MessageContract {
                private Builder() {
                    super(Settings2.DEFAULT_INSTANCE);
                }

                Builder(byte b) {
                    this();
                }
            }

            static {
                // Freezes the prototype the same way Envelope does, before any parse can use it.
                DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
                DEFAULT_INSTANCE.metadata.mutable = false;
            }

            /**
             * Same dispatch layout as Envelope's, but both fields are nested messages and there is
             * no scalar field.
             */
            @Override
            protected final Object dynamicMethod(int method, Object arg1, Object arg2) {
                switch (DispatchMap.ORDINAL_MAP[method - 1]) {
                    case 1:
                        return new Settings2();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        Merger visitor = (Merger) arg1;
                        Settings2 other = (Settings2) arg2;
                        // Merges each nested message through the visitor. Neither field has a
                        // scalar presence flag.
                        this.primary = visitor.visitMessage(this.primary, other.primary);
                        this.secondary = visitor.visitMessage(this.secondary, other.secondary);
                        return this;
                    case 6:
                        Reader input = (Reader) arg1;
                        ExtensionRegistry extensionRegistry = (ExtensionRegistry) arg2;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    GeneratedBuilder subBuilder = null;
                                    if (this.primary != null) {
                                        GeneratedMessage current = this.primary;
                                        GeneratedBuilder builder = (GeneratedBuilder) current.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        builder.mergeFrom(current);
                                        subBuilder = (ParamMessages.Primary.Builder) builder;
                                    }
                                    this.primary = input.readMessage(ParamMessages.Primary.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.primary);
                                        this.primary = (ParamMessages.Primary) subBuilder.buildPartial();
                                    }
                                } else if (tag == 18) {
                                    GeneratedBuilder subBuilder2 = null;
                                    if (this.secondary != null) {
                                        GeneratedMessage current = this.secondary;
                                        GeneratedBuilder builder = (GeneratedBuilder) current.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        builder.mergeFrom(current);
                                        subBuilder2 = (ParamMessages.Secondary.Builder) builder;
                                    }
                                    this.secondary = input.readMessage(ParamMessages.Secondary.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.secondary);
                                        this.secondary = (ParamMessages.Secondary) subBuilder2.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } catch (ParseException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    // The parse case ends here as well and falls through to return
                    // DEFAULT_INSTANCE.
                    case 7:
                        break;
                    case 8:
                        if (parser == null) {
                            synchronized (Settings2.class) {
                                if (parser == null) {
                                    parser = new ParserCache(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            private Settings2() {
            }

            /**
             * Used as the parse prototype wherever a Settings2 is read as a nested field.
             */
            public static Settings2 getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            @Override
            public final int getSerializedSize() {
                int total = 0;
                int size = this.memoizedSize;
                // Cached-size short-circuit, as in Envelope.
                if (size != -1) {
                    return size;
                }
                if (this.primary != null) {
                    // Example: an empty primary message costs one tag byte plus a one-byte zero
                    // length, so it contributes 2.
                    total = 0 + Writer.computeMessageSize(1, this.primary == null ? ParamMessages.Primary.getDefaultInstance() : this.primary);
                }
                if (this.secondary != null) {
                    total += Writer.computeMessageSize(2, this.secondary == null ? ParamMessages.Secondary.getDefaultInstance() : this.secondary);
                }
                this.memoizedSize = total;
                return total;
            }

            /**
             * Writes primary before secondary, in the same order as the sizes are summed.
             */
            @Override
            public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
                if (this.primary != null) {
                    output.writeMessage(1, this.primary == null ? ParamMessages.Primary.getDefaultInstance() : this.primary);
                }
                if (this.secondary != null) {
                    output.writeMessage(2, this.secondary == null ? ParamMessages.Secondary.getDefaultInstance() : this.secondary);
                }
            }
        }

        /**
         * Message wrapping a single Settings2 as field 1. It has parseFrom but no static
         * newBuilder.
         */
        public static final class Item extends GeneratedMessage<Item, Item.Builder> implements MessageContract {
            private static final Item DEFAULT_INSTANCE = new Item();
            Settings2 item;
            private static volatile ParserCache parser;

            public static final class Builder extends GeneratedBuilder<Item, Builder> implements MessageContract {
                private Builder() {
                    super(Item.DEFAULT_INSTANCE);
                }

                Builder(byte b) {
                    this();
                }
            }

            static {
                DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
                DEFAULT_INSTANCE.metadata.mutable = false;
            }

            @Override
            protected final Object dynamicMethod(int method, Object arg1, Object arg2) {
                switch (DispatchMap.ORDINAL_MAP[method - 1]) {
                    case 1:
                        return new Item();
                    case 2:
                        return DEFAULT_INSTANCE;
                    case 3:
                        return null;
                    case 4:
                        return new Builder((byte) 0);
                    case 5:
                        Merger visitor = (Merger) arg1;
                        Item other = (Item) arg2;
                        // Only one field to merge: the nested Settings2.
                        this.item = visitor.visitMessage(this.item, other.item);
                        return this;
                    case 6:
                        Reader input = (Reader) arg1;
                        ExtensionRegistry extensionRegistry = (ExtensionRegistry) arg2;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else if (tag == 10) {
                                    GeneratedBuilder subBuilder = null;
                                    if (this.item != null) {
                                        GeneratedMessage current = this.item;
                                        GeneratedBuilder builder = (GeneratedBuilder) current.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        builder.mergeFrom(current);
                                        subBuilder = (Settings2.Builder) builder;
                                    }
                                    this.item = input.readMessage(Settings2.getDefaultInstance(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.item);
                                        this.item = (Settings2) subBuilder.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } catch (ParseException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e) {
                                ParseException parseException = new ParseException(e.getMessage());
                                parseException.unfinishedMessage = this;
                                throw new RuntimeException(parseException);
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    // Reached by falling through from the parse loop, which then returns
                    // DEFAULT_INSTANCE.
                    case 7:
                        break;
                    case 8:
                        if (parser == null) {
                            synchronized (Item.class) {
                                if (parser == null) {
                                    parser = new ParserCache(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return parser;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            private Item() {
            }

            /**
             * Entry point for decoding an Item from bytes, using the frozen prototype.
             */
            public static Item parseFrom(ByteChunk data) {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            @Override
            public final int getSerializedSize() {
                int total = 0;
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                if (this.item != null) {
                    // This is the only term in the size, so a null item gives a size of 0: an
                    // empty message body.
                    total = 0 + Writer.computeMessageSize(1, this.item == null ? Settings2.getDefaultInstance() : this.item);
                }
                this.memoizedSize = total;
                return total;
            }

            @Override
            public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
                // An unset item writes nothing, which matches a size of 0.
                if (this.item != null) {
                    output.writeMessage(1, this.item == null ? Settings2.getDefaultInstance() : this.item);
                }
            }
        }

    }

/*
 * Defines two wire message types, Request and Response, each with a builder, and both follow one
 * pattern. A shared immutable default instance is the prototype for parsing and building. writeTo
 * writes fields by field number, and getSerializedSize caches its result. A single dispatch
 * method, routed through RequestResponseSwitchMap's case numbers, creates instances and builders,
 * merges two messages, parses from a Reader and hands out a lazily built ParserCache. While
 * parsing, a nested message field that appears more than once is merged into the earlier value.
 */
package app.core;

import app.core.ChartMessages.ChartData;
import app.core.ChartMessages.ChartOptions;
import app.core.PayloadMessages.RequestBody;
import app.core.PayloadMessages.ResponseOptions;
import java.io.IOException;

public final class RequestResponseMessages {

    public static final class Request extends GeneratedMessage<Request, Request.RequestBuilder> implements MessageLite {
        /**
         * Created on first request by dispatch case 8; volatile so the double-checked locking
         * there publishes a fully built ParserCache.
         */
        private static volatile ParserCache parser;
        /**
         * Shared prototype: parseFrom, newBuilder and RequestBuilder's constructor all start from
         * this instance.
         */
        private static final Request defaultInstance = new Request();

        static {
            // Runs the MAKE_IMMUTABLE dispatch and then clears the mutable flag, before any caller
            // can reach the default instance.
            defaultInstance.dispatch(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
            defaultInstance.fields.mutable = false;
        }

        /**
         * Field 1. A value of 0 counts as unset, so it is neither written nor sized, and it parses
         * back as 0.
         */
        int count;
        /**
         * Field 3, a nested message; null means absent.
         */
        RequestBody body;
        /**
         * Field 2, a nested message; null means absent.
         */
        ChartOptions header;

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            // Fields are written in field-number order 1, 2, 3, and a zero count or a null message
            // writes nothing.
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }
            if (this.header != null) {
                output.writeMessage(2, this.header == null?ChartOptions.getDefaultInstance():this.header);
            }
            if (this.body != null) {
                output.writeMessage(3, this.body == null?RequestBody.getDefaultInstance():this.body);
            }

        }

        private Request() {
        }

        /**
         * Delegates to GeneratedMessage, which parses against the default instance as prototype.
         */
        public static Request parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(defaultInstance, data);
        }

        public static RequestBuilder newBuilder() {
            Request instance = defaultInstance;
            // The builder comes from this class's own NEW_BUILDER dispatch, and the default
            // instance is then merged into it as the starting state.
            GeneratedBuilder builder = (GeneratedBuilder)instance.dispatch(DispatchKind.NEW_BUILDER, (Object)null, (Object)null);
            builder.mergeFrom(instance);
            return (RequestBuilder)builder;
        }

        @Override
        public final int getSerializedSize() {
            // A value of -1 means the size has not been computed yet; any other value is returned
            // as cached.
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            } else {
                int i1 = 0;
                if (this.count != 0) {
                    int i2 = this.count;
                    // The sum mirrors writeTo exactly, so the cached size matches the bytes
                    // written: one term per field that writeTo would emit.
                    i1 = 0 + Writer.computeInt32Size(1, i2);
                }

                if (this.header != null) {
                    i1 += Writer.computeMessageSize(2, this.header == null?ChartOptions.getDefaultInstance():this.header);
                }

                if (this.body != null) {
                    i1 += Writer.computeMessageSize(3, this.body == null?RequestBody.getDefaultInstance():this.body);
                }

                // Cached, so later calls return this figure without recomputing it.
                this.memoizedSize = i1;
                return i1;
            }
        }

        @Override
        protected final Object dispatch(int methodToInvoke, Object message, Object message2) {
            Object result;
            // methodToInvoke is 1-based, so slot methodToInvoke - 1 gives the case number; a value
            // outside 1 to 8 reaches default and throws UnsupportedOperationException.
            switch(RequestResponseSwitchMap.dispatchCases[methodToInvoke - 1]) {
                case 1:
                    result = new Request();
                    return result;
                case 2:
                    result = defaultInstance;
                    return result;
                case 3:
                    result = null;
                    return result;
                case 4:
                    // Uses the package-private byte constructor, since RequestBuilder's
                    // no-argument constructor is private.
                    result = new RequestBuilder((byte) 0);
                    return result;
                case 5:
                    Merger merger = (Merger)message;
                    Request message1 = (Request)message2;
                    // mergeInt receives a presence flag for each side, derived from count != 0, so
                    // a zero in either message counts as unset.
                    this.count = merger.mergeInt(this.count != 0, this.count, message1.count != 0, message1.count);
                    this.header = merger.mergeMessage(this.header, message1.header);
                    this.body = merger.mergeMessage(this.body, message1.body);
                    return this;
                case 6:
                    boolean done = false;
                    Reader reader = (Reader)message;
                    ExtensionRegistry registry = (ExtensionRegistry)message2;

                    // Loops until readTag reports end of input (tag 0) or skipField refuses a tag.
                    while(!done) {
                        try {
                            // The tag is field number shifted left by 3, OR the wire type: 8 =
                            // 1<<3|0 (varint count), 18 = 2<<3|2 (length-delimited header), 26 =
                            // 3<<3|2 (length-delimited body).
                            int tag = reader.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.count = reader.readInt32();
                                    break;
                                case 18:
                                    ChartOptions.ChartOptionsBuilder builder = null;
                                    // If a header was already read, it is copied into a builder
                                    // first, so that a second occurrence of field 2 merges over it
                                    // instead of replacing it.
                                    if (this.header != null) {
                                        builder = (ChartOptions.ChartOptionsBuilder)((GeneratedBuilder)this.header.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder.mergeFrom((GeneratedMessage)this.header);
                                    }

                                    this.header = reader.readMessage(ChartOptions.getDefaultInstance(), registry);
                                    if (builder != null) {
                                        // The newly read header is merged over the earlier one:
                                        // set fields of the new value take part in the merge, and
                                        // the built result becomes the header.
                                        builder.mergeFrom((GeneratedMessage)this.header);
                                        this.header = (ChartOptions)builder.build();
                                    }
                                    break;
                                case 26:
                                    RequestBody.RequestBodyBuilder builder_2 = null;
                                    // Same merge-on-repeat handling as the header, for field 3.
                                    if (this.body != null) {
                                        builder_2 = (RequestBody.RequestBodyBuilder)((GeneratedBuilder)this.body.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder_2.mergeFrom((GeneratedMessage)this.body);
                                    }

                                    this.body = reader.readMessage(RequestBody.getDefaultInstance(), registry);
                                    if (builder_2 != null) {
                                        builder_2.mergeFrom((GeneratedMessage)this.body);
                                        this.body = (RequestBody)builder_2.build();
                                    }
                                    break;
                                default:
                                    // Unknown tags are skipped so that newer senders' extra fields
                                    // do not break parsing; a false return ends the loop.
                                    if (!reader.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (ParseException parseException) {
                            // The partly filled message is attached to the exception, which is
                            // wrapped in an unchecked RuntimeException because dispatch declares
                            // no checked exceptions.
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message3 = ioException.getMessage();
                            // An IOException is turned into a ParseException carrying the same
                            // message, so callers see one exception type.
                            ParseException parseException = new ParseException(message3);
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        }
                    }
                // Case 6 falls through here once the loop ends, so parsing returns
                // defaultInstance; the parsed data stays in this instance.
                case 7:
                    result = defaultInstance;
                    return result;
                case 8:
                    // Double-checked locking: the unlocked read avoids synchronizing after the
                    // first call, and the second check inside the lock stops two threads from each
                    // creating a ParserCache.
                    if (parser == null) {
                        synchronized(Request.class) {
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

        /**
         * Every setter calls ensureMutable before writing to the builder's message, and each
         * returns this so calls can be chained.
         */
        public static final class RequestBuilder extends GeneratedBuilder<Request, RequestBuilder> implements MessageLite {
            private RequestBuilder() {
                super(defaultInstance);
            }

            RequestBuilder(byte b) {
                this();
            }

            /**
             * Any int is accepted, but 0 makes the field unset on the wire.
             */
            public final RequestBuilder setCount(int value) {
                this.ensureMutable();
                ((Request)this.message).count = value;
                return this;
            }

            public final RequestBuilder setHeader(ChartOptions value) {
                this.ensureMutable();
                // A null header is rejected with NullPointerException; leaving the setter uncalled
                // is the only way to keep the field absent.
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ((Request)this.message).header = value;
                    return this;
                }
            }

            public final RequestBuilder setBody(RequestBody value) {
                this.ensureMutable();
                // As with setHeader, null is rejected rather than clearing the body.
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ((Request)this.message).body = value;
                    return this;
                }
            }
        }
    }

    public static final class Response extends GeneratedMessage<Response, Response.ResponseBuilder> implements MessageLite {
        private static volatile ParserCache parser;
        /**
         * Shared prototype used by parseFrom and by ResponseBuilder's constructor.
         */
        private static final Response defaultInstance = new Response();

        static {
            // Same freeze sequence as Request: the MAKE_IMMUTABLE dispatch runs, then the mutable
            // flag is cleared.
            defaultInstance.dispatch(DispatchKind.MAKE_IMMUTABLE, (Object) null, (Object) null);
            defaultInstance.fields.mutable = false;
        }

        /**
         * Field 1, a nested message; null means absent and nothing is written for it.
         */
        ChartData metadata;
        /**
         * Field 2, a nested message; null means absent.
         */
        ResponseOptions options;

        public static Response parseFrom(ByteString data) {
            return GeneratedMessage.parseFrom(defaultInstance, data);
        }

        private Response() {
        }

        @Override
        public final void writeTo(Writer.CodedSink output) throws Writer.WriteException {
            if (this.metadata != null) {
                output.writeMessage(1, this.metadata == null?ChartData.getDefaultInstance():this.metadata);
            }
            if (this.options != null) {
                output.writeMessage(2, this.options == null?ResponseOptions.getDefaultInstance():this.options);
            }
        }

        @Override
        public final int getSerializedSize() {
            // -1 marks the size as not yet computed; the sum below has one message-size term for
            // each non-null field.
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            } else {
                int i1 = 0;
                if (this.metadata != null) {
                    i1 = 0 + Writer.computeMessageSize(1, this.metadata == null?ChartData.getDefaultInstance():this.metadata);
                }

                if (this.options != null) {
                    i1 += Writer.computeMessageSize(2, this.options == null?ResponseOptions.getDefaultInstance():this.options);
                }

                this.memoizedSize = i1;
                return i1;
            }
        }

        @Override
        protected final Object dispatch(int methodToInvoke, Object message, Object message2) {
            Object result;
            Reader reader;
            boolean done;
            // Same case numbering as Request.dispatch, through the same RequestResponseSwitchMap
            // table.
            switch(RequestResponseSwitchMap.dispatchCases[methodToInvoke - 1]) {
                case 1:
                    result = new Response();
                    return result;
                case 2:
                    result = defaultInstance;
                    return result;
                case 3:
                    result = null;
                    return result;
                case 4:
                    result = new ResponseBuilder((byte) 0);
                    return result;
                case 5:
                    Merger merger = (Merger) message;
                    Response message1 = (Response)message2;
                    // Only the two nested messages are merged; Response has no scalar field.
                    this.metadata = merger.mergeMessage(this.metadata, message1.metadata);
                    this.options = merger.mergeMessage(this.options, message1.options);
                    return this;
                case 6:
                    done = false;
                    reader = (Reader)message;
                    ExtensionRegistry record = (ExtensionRegistry)message2;

                    while(!done) {
                        try {
                            // Both fields are length-delimited: 10 = 1<<3|2 for metadata and 18 =
                            // 2<<3|2 for options.
                            int tag = reader.readTag();
                            switch(tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    ChartData.ChartDataBuilder builder_1 = null;
                                    // A repeated field 1 is merged into the earlier metadata
                                    // through a builder, instead of replacing it.
                                    if (this.metadata != null) {
                                        builder_1 = (ChartData.ChartDataBuilder)((GeneratedBuilder)this.metadata.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder_1.mergeFrom((GeneratedMessage)this.metadata);
                                    }

                                    this.metadata = reader.readMessage(ChartData.getDefaultInstance(), record);
                                    if (builder_1 != null) {
                                        builder_1.mergeFrom((GeneratedMessage)this.metadata);
                                        this.metadata = (ChartData) builder_1.build();
                                    }
                                    break;
                                case 18:
                                    ResponseOptions.ResponseOptionsBuilder builder = null;
                                    // The same merge-on-repeat handling, applied to options.
                                    if (this.options != null) {
                                        builder = (ResponseOptions.ResponseOptionsBuilder)((GeneratedBuilder)this.options.dispatch(DispatchKind.NEW_BUILDER, null, null));
                                        builder.mergeFrom((GeneratedMessage)this.options);
                                    }

                                    this.options = reader.readMessage(ResponseOptions.getDefaultInstance(), record);
                                    if (builder != null) {
                                        builder.mergeFrom((GeneratedMessage)this.options);
                                        this.options = (ResponseOptions)builder.build();
                                    }
                                    break;
                                default:
                                    // Unknown fields are skipped; a false return from skipField
                                    // stops parsing.
                                    if (!reader.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (ParseException parseException) {
                            // Attaches the partial message and wraps the exception as unchecked,
                            // as Request does.
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message3 = ioException.getMessage();
                            ParseException parseException = new ParseException(message3);
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        }
                    }
                // Reached by fall-through from case 6 as well, so a parse returns defaultInstance.
                case 7:
                    result = defaultInstance;
                    return result;
                case 8:
                    // Double-checked creation of the shared ParserCache, locked on Response.class.
                    if (parser == null) {
                        synchronized(Response.class) {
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

        /**
         * Declares no setters, so a Response built here carries only what merges supply.
         */
        public static final class ResponseBuilder extends GeneratedBuilder<Response, ResponseBuilder> implements MessageLite {
            private ResponseBuilder() {
                super(Response.defaultInstance);
            }

            /**
             * Package-private entry point used by dispatch case 4, because the no-argument
             * constructor is private.
             */
            ResponseBuilder(byte b) {
                this();
            }
        }
    }
}

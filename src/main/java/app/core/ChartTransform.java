/*
 * Maps chart values to screen pixels and back through three Android Matrix stages applied in a
 * fixed order: dataMatrix turns data units into pixels, the matrix held by ZoomMatrix applies zoom
 * and pan, and offsetMatrix shifts the result onto the content area. updateDataMatrix and
 * updateOffsetMatrix have to be rerun when the value range or contentRect changes, because
 * mapPoint and inverseMapPoints only read the stored matrices. Both directions share one
 * two-element scratch buffer, so calls on one instance must not overlap. The nested ChartData,
 * ChartOptions and ChartInset classes are protocol buffer messages built on one dispatch layout in
 * dynamicMethod covering creation, merging, parsing and a lazily built parser.
 */
package app.core;

import android.graphics.Matrix;

import java.io.IOException;

public final class ChartTransform {
    public Matrix dataMatrix = new Matrix();
    public Matrix offsetMatrix = new Matrix();
    private float[] xScratch = new float[1];
    private float[] yScratch = new float[1];
    public float[] outScale = new float[1];
    private float[] zScratch = new float[1];
    /**
     * Scratch matrix reused by inverseMapPoints to hold each inverted stage in turn, so no Matrix
     * is allocated per call.
     */
    private Matrix inverseMatrix = new Matrix();
    public ZoomMatrix zoom;
    /**
     * Shared input and output buffer for mapPoint and inverseMapPoint; every call overwrites it.
     */
    private float[] pointBuffer = new float[2];
    public Matrix viewMatrix = new Matrix();
    private Matrix extraMatrix = new Matrix();

    public ChartTransform(ZoomMatrix zoomMatrix) {
        zoom = zoomMatrix;
    }

    /**
     * Parameters arrive as xMin, xLen, yLen, yMin in that order; each scale is content pixels per
     * data unit. Example: contentRect 400 by 200 with xLen 100 and yLen 50 gives xScale 4 and
     * yScale 4, so the point (xMin + 25, yMin + 10) maps to (100, -40) before the zoom and offset
     * stages.
     */
    public final void updateDataMatrix(float xMin, float xLen, float yLen, float yMin) {
        float yScale = zoom.contentRect.height() / yLen;
        float xScale = zoom.contentRect.width() / xLen;
        // A zero length divides to infinity; the scale is forced to 0 so the matrix stays finite,
        // collapsing that axis onto a single pixel coordinate.
        if (Float.isInfinite(xScale)) {
            xScale = 0.0f;
        }
        if (Float.isInfinite(yScale)) {
            yScale = 0.0f;
        }
        dataMatrix.reset();
        // Translate first so the range minimum becomes 0, then scale; postTranslate and postScale
        // apply in call order.
        dataMatrix.postTranslate(-xMin, -yMin);
        // y is scaled by a negative factor because screen y grows downward, so larger data values
        // end up above smaller ones once offsetMatrix moves the origin to the bottom edge.
        dataMatrix.postScale(xScale, -yScale);
    }

    public final void updateOffsetMatrix() {
        offsetMatrix.reset();
        // The y shift panY - (panY - bottom) reduces to contentRect.bottom, e.g. panY 500 and
        // bottom 380 give 500 - 120 = 380, so data yMin, which the data stage sends to y 0, lands
        // on the bottom edge while x starts at the left edge.
        offsetMatrix.postTranslate(zoom.contentRect.left, zoom.panY - (zoom.panY - zoom.contentRect.bottom));
    }

    /**
     * Undoes mapPoint in place on an array of x,y pairs by applying the inverted stages in reverse
     * order: offset, then zoom, then data.
     */
    public final void inverseMapPoints(float[] pts) {
        Matrix matrix = inverseMatrix;
        matrix.reset();

        // Each invert overwrites the scratch matrix just before it is used, so the three inverses
        // are applied one after another rather than composed.
        offsetMatrix.invert(matrix);
        matrix.mapPoints(pts);

        zoom.matrix.invert(matrix);
        matrix.mapPoints(pts);

        dataMatrix.invert(matrix);
        matrix.mapPoints(pts);
    }

    /**
     * Converts one pixel position to data values and writes them into out instead of allocating.
     */
    public final void inverseMapPoint(float x, float y, PointD out) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        inverseMapPoints(pointBuffer);
        out.x = pointBuffer[0];
        out.y = pointBuffer[1];
    }

    /**
     * Forward transform for one data point: data stage, then zoom, then offset, the reverse of the
     * order in inverseMapPoints.
     */
    public final PointD mapPoint(float x, float y) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        float[] pts = pointBuffer;
        dataMatrix.mapPoints(pts);
        zoom.matrix.mapPoints(pts);
        offsetMatrix.mapPoints(pts);
        // The result is copied out because the next call reuses pointBuffer.
        return PointD.obtain(pointBuffer[0], pointBuffer[1]);
    }

    /**
     * Message with a nested ChartInset as field 1 and an int count as field 2; each is omitted
     * from the encoding while at its default, a null inset or a zero count.
     */
    public static final class ChartData extends GeneratedMessage<ChartData, ChartData.ChartDataBuilder> implements MessageLite {
        private static volatile Parser parser;
        /**
         * Prototype used for parsing, builders and getDefaultInstance; the static block below
         * makes it immutable when the class initialises.
         */
        private static final ChartData DEFAULT_INSTANCE = new ChartData();
        int count;
        ChartInset inset;

        public static final class ChartDataBuilder extends GeneratedBuilder<ChartData, ChartDataBuilder> implements MessageLite {
            private ChartDataBuilder() {
                super(ChartData.DEFAULT_INSTANCE);
            }

            ChartDataBuilder(byte b) {
                this();
            }
        }

        static {
            // Freezes the shared default instance and its unknown-field set so code that receives
            // it cannot change it.
            DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.unknownFields.mutable = false;
        }

        @Override
        protected final Object dynamicMethod(int i, Object obj, Object obj2) {
            // CASES translates the requested method kind into the case numbers below; cases that
            // break instead of returning fall through to the DEFAULT_INSTANCE return at the end.
            switch (DispatchSwitch.CASES[i - 1]) {
                case 1:
                    return new ChartData();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new ChartDataBuilder((byte) 0);
                case 5:
                    Merger merger = (Merger) obj;
                    ChartData other = (ChartData) obj2;
                    this.inset = merger.mergeMessage(this.inset, other.inset);
                    // The flags pass whether each side's count is nonzero, so zero is treated as
                    // unset, as protocol buffers do for scalars.
                    this.count = merger.mergeInt(this.count != 0, this.count, other.count != 0, other.count);
                    return this;
                case 6:
                    Reader reader = (Reader) obj;
                    ExtensionRegistry extensionRegistry = (ExtensionRegistry) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Reads tags until 0 at end of input or a tag skipField refuses; 10 is
                            // field 1 length-delimited and 16 is field 2 varint.
                            int tag = reader.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    GeneratedBuilder generatedBuilder = null;
                                    // If an inset was already read, it is copied into a builder so
                                    // a second occurrence of field 1 is merged into the first
                                    // instead of replacing it.
                                    if (this.inset != null) {
                                        GeneratedBuilder newBuilder = (GeneratedBuilder) this.inset.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        newBuilder.mergeFrom(this.inset);
                                        generatedBuilder = (ChartInset.ChartInsetBuilder) newBuilder;
                                    }
                                    this.inset = reader.readMessage(ChartInset.getDefaultInstance(), extensionRegistry);
                                    if (generatedBuilder != null) {
                                        generatedBuilder.mergeFrom(this.inset);
                                        this.inset = (ChartInset) generatedBuilder.buildPartial();
                                        break;
                                    } else {
                                        continue;
                                    }
                                case 16:
                                    this.count = reader.readInt32();
                                    break;
                                default:
                                    // Unrecognised fields are skipped, not kept; false from
                                    // skipField ends the loop.
                                    if (reader.skipField(tag)) {
                                        break;
                                    } else {
                                        done = true;
                                        continue;
                                    }
                            }
                        } catch (ParseException e) {
                            ParseException parseException = e;
                            // The partly filled message is attached to the exception, which is
                            // then wrapped in an unchecked RuntimeException.
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            // I/O failures become a ParseException carrying the same message and
                            // the partial message, wrapped the same way.
                            String message = ioException.getMessage();
                            ParseException wrapped = new ParseException(message);
                            wrapped.unfinishedMessage = this;
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                case 7:
                    break;
                case 8:
                    // Double-checked locking on the class builds one Parser for this type on first
                    // request; parser is volatile so other threads see it fully constructed.
                    if (parser == null) {
                        synchronized (ChartData.class) {
                            if (parser == null) {
                                parser = new Parser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private ChartData() {
        }

        public static ChartData parseFrom(Blob blob) {
            return GeneratedMessage.parseMessage(DEFAULT_INSTANCE, blob);
        }

        public static ChartData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            int size;
            // memoizedSize holds -1 until the first computation; after that the stored value is
            // returned without recounting.
            if ((size = this.memoizedSize) != -1) {
                return size;
            }
            int total = 0;
            if (this.inset != null) {
                ChartInset chartInset = this.inset;
                if (chartInset == null) {
                    chartInset = ChartInset.getDefaultInstance();
                }
                total = Writer.messageSize(1, chartInset) + 0;
            }
            // A zero count adds nothing, matching writeTo, which also omits it.
            if (this.count != 0) {
                total += Writer.int32Size(2, this.count);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public final void writeTo(Writer.CodedSink codedSink) throws Writer.WriteException {
            // Fields are written in ascending field number with the same presence tests as
            // getSerializedSize, so the bytes written match the size reported.
            if (this.inset != null) {
                ChartInset chartInset = this.inset;
                if (chartInset == null) {
                    chartInset = ChartInset.getDefaultInstance();
                }
                codedSink.writeMessage(1, chartInset);
            }
            if (this.count != 0) {
                codedSink.writeInt32(2, this.count);
            }
        }
    }

    /**
     * Message with an int count as field 1, a ChartInset as field 2 and a byte string extra as
     * field 3; each is left out of the encoding while at its default.
     */
    public static final class ChartOptions extends GeneratedMessage<ChartOptions, ChartOptions.ChartOptionsBuilder> implements MessageLite {
        private static volatile Parser parser;
        private static final ChartOptions DEFAULT_INSTANCE = new ChartOptions();
        int count;
        ChartInset inset;
        /**
         * Starts as Blob.EMPTY rather than null, so size() can be called on it without a null
         * check.
         */
        Blob extra = Blob.EMPTY;

        public static final class ChartOptionsBuilder extends GeneratedBuilder<ChartOptions, ChartOptionsBuilder> implements MessageLite {
            private ChartOptionsBuilder() {
                super(ChartOptions.DEFAULT_INSTANCE);
            }

            ChartOptionsBuilder(byte b) {
                this();
            }

            /**
             * Each builder setter calls copyOnWrite before changing the wrapped instance and
             * returns the builder for chaining.
             */
            public final ChartOptionsBuilder clearCount() {
                copyOnWrite();
                ((ChartOptions) instance).clearCount();
                return this;
            }

            public final ChartOptionsBuilder setExtra(LiteralBlob value) {
                copyOnWrite();
                ((ChartOptions) instance).setExtra(value);
                return this;
            }

            public final ChartOptionsBuilder setInset(ChartInset value) {
                copyOnWrite();
                ((ChartOptions) instance).setInset(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.unknownFields.mutable = false;
        }

        @Override
        protected final Object dynamicMethod(int i, Object obj, Object obj2) {
            switch (DispatchSwitch.CASES[i - 1]) {
                case 1:
                    return new ChartOptions();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new ChartOptionsBuilder((byte) 0);
                case 5:
                    Merger merger = (Merger) obj;
                    ChartOptions other = (ChartOptions) obj2;
                    this.count = merger.mergeInt(this.count != 0, this.count, other.count != 0, other.count);
                    this.inset = merger.mergeMessage(this.inset, other.inset);
                    // For extra, presence here is reference identity with Blob.EMPTY, while
                    // getSerializedSize and writeTo test size() == 0.
                    this.extra = merger.mergeBytes(this.extra != Blob.EMPTY, this.extra, other.extra != Blob.EMPTY, other.extra);
                    return this;
                case 6:
                    Reader reader = (Reader) obj;
                    ExtensionRegistry extensionRegistry = (ExtensionRegistry) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = reader.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 8 is count (field 1 varint), 18 is inset (field 2
                                // length-delimited) and 26 is extra (field 3 length-delimited).
                                case 8:
                                    this.count = reader.readInt32();
                                    break;
                                case 18:
                                    GeneratedBuilder generatedBuilder = null;
                                    // As in ChartData, a repeated inset is merged into the one
                                    // already held.
                                    if (this.inset != null) {
                                        GeneratedBuilder newBuilder = (GeneratedBuilder) this.inset.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
                                        newBuilder.mergeFrom(this.inset);
                                        generatedBuilder = (ChartInset.ChartInsetBuilder) newBuilder;
                                    }
                                    this.inset = reader.readMessage(ChartInset.getDefaultInstance(), extensionRegistry);
                                    if (generatedBuilder != null) {
                                        generatedBuilder.mergeFrom(this.inset);
                                        this.inset = (ChartInset) generatedBuilder.buildPartial();
                                        break;
                                    } else {
                                        continue;
                                    }
                                case 26:
                                    this.extra = reader.readBytes();
                                    break;
                                default:
                                    if (reader.skipField(tag)) {
                                        break;
                                    } else {
                                        done = true;
                                        continue;
                                    }
                            }
                        } catch (ParseException e) {
                            ParseException parseException = e;
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message = ioException.getMessage();
                            ParseException wrapped = new ParseException(message);
                            wrapped.unfinishedMessage = this;
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                case 7:
                    break;
                case 8:
                    if (parser == null) {
                        synchronized (ChartOptions.class) {
                            if (parser == null) {
                                parser = new Parser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private void clearCount() {
            this.count = 0;
        }

        /**
         * Null is rejected with a NullPointerException rather than stored.
         */
        private void setInset(ChartInset value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.inset = value;
        }

        /**
         * Same null rule as setInset; a LiteralBlob is stored directly in the Blob field.
         */
        private void setExtra(LiteralBlob value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.extra = value;
        }

        private ChartOptions() {
        }

        public static ChartOptions parseFrom(Blob blob) {
            return GeneratedMessage.parseMessage(DEFAULT_INSTANCE, blob);
        }

        /**
         * The builder comes from the NEW_BUILDER dispatch and is seeded from the default instance,
         * so every field starts at its default.
         */
        public static ChartOptionsBuilder newBuilder() {
            GeneratedMessage message = DEFAULT_INSTANCE;
            GeneratedBuilder generatedBuilder = (GeneratedBuilder) message.dynamicMethod(DispatchKind.NEW_BUILDER, null, null);
            generatedBuilder.mergeFrom(message);
            return (ChartOptionsBuilder) generatedBuilder;
        }

        public static ChartOptions getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            int size;
            if ((size = this.memoizedSize) != -1) {
                return size;
            }
            int total = 0;
            if (this.count != 0) {
                total = Writer.int32Size(1, this.count) + 0;
            }
            if (this.inset != null) {
                ChartInset chartInset = this.inset;
                if (chartInset == null) {
                    chartInset = ChartInset.getDefaultInstance();
                }
                total += Writer.messageSize(2, chartInset);
            }
            // An empty extra adds nothing, whether or not it is the Blob.EMPTY instance.
            if (!(this.extra.size() == 0)) {
                total += Writer.bytesSize(3, this.extra);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public final void writeTo(Writer.CodedSink codedSink) throws Writer.WriteException {
            if (this.count != 0) {
                codedSink.writeInt32(1, this.count);
            }
            if (this.inset != null) {
                ChartInset chartInset = this.inset;
                if (chartInset == null) {
                    chartInset = ChartInset.getDefaultInstance();
                }
                codedSink.writeMessage(2, chartInset);
            }
            if (!(this.extra.size() == 0)) {
                codedSink.writeBytes(3, this.extra);
            }
        }
    }

    /**
     * Message with a single int value as field 1 (tag 8), used as the nested inset in ChartData
     * and ChartOptions.
     */
    public static final class ChartInset extends GeneratedMessage<ChartInset, ChartInset.ChartInsetBuilder> implements MessageLite {
        private static volatile Parser parser;
        private static final ChartInset DEFAULT_INSTANCE = new ChartInset();
        int value;

        public static final class ChartInsetBuilder extends GeneratedBuilder<ChartInset, ChartInsetBuilder> implements MessageLite {
            private ChartInsetBuilder() {
                super(ChartInset.DEFAULT_INSTANCE);
            }

            ChartInsetBuilder(byte b) {
                this();
            }
        }

        static {
            DEFAULT_INSTANCE.dynamicMethod(DispatchKind.MAKE_IMMUTABLE, null, null);
            DEFAULT_INSTANCE.unknownFields.mutable = false;
        }

        @Override
        protected final Object dynamicMethod(int i, Object obj, Object obj2) {
            switch (DispatchSwitch.CASES[i - 1]) {
                case 1:
                    return new ChartInset();
                case 2:
                    return DEFAULT_INSTANCE;
                case 3:
                    return null;
                case 4:
                    return new ChartInsetBuilder((byte) 0);
                case 5:
                    Merger merger = (Merger) obj;
                    ChartInset other = (ChartInset) obj2;
                    // Nonzero counts as set, as in the other messages here.
                    this.value = merger.mergeInt(this.value != 0, this.value, other.value != 0, other.value);
                    return this;
                case 6:
                    Reader reader = (Reader) obj;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = reader.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.value = reader.readInt32();
                                    break;
                                default:
                                    if (reader.skipField(tag)) {
                                        break;
                                    } else {
                                        done = true;
                                        continue;
                                    }
                            }
                        } catch (ParseException e) {
                            ParseException parseException = e;
                            parseException.unfinishedMessage = this;
                            throw new RuntimeException(parseException);
                        } catch (IOException ioException) {
                            String message = ioException.getMessage();
                            ParseException wrapped = new ParseException(message);
                            wrapped.unfinishedMessage = this;
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                case 7:
                    break;
                case 8:
                    if (parser == null) {
                        synchronized (ChartInset.class) {
                            if (parser == null) {
                                parser = new Parser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private ChartInset() {
        }

        public static ChartInset getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final int getSerializedSize() {
            int size;
            if ((size = this.memoizedSize) != -1) {
                return size;
            }
            int total = 0;
            // A zero value adds no bytes, so the default instance serialises as an empty message.
            if (this.value != 0) {
                total = Writer.int32Size(1, this.value) + 0;
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public final void writeTo(Writer.CodedSink codedSink) throws Writer.WriteException {
            if (this.value != 0) {
                codedSink.writeInt32(1, this.value);
            }
        }
    }
}

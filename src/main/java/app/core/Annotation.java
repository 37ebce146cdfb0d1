/*
 * Holds an optional id, two nested Region values and an optional visibility flag as a message in
 * the protocol buffer wire format, read and written through NanoInput and NanoOutput. Each field
 * is a nullable box where null means absent. Absent fields are skipped by encode, add nothing in
 * computeEncodedSize, and stay null after decode if their tag never appears. encode writes fields
 * in ascending field number and then calls the superclass. decode passes tags it does not
 * recognise to storeUnknownField instead of failing.
 */
package app.core;

public final class Annotation extends ExtendableNanoMessage<Annotation> {
    /**
     * Shared zero-length array, created on the first emptyArray call and reused afterwards;
     * volatile so the double-checked locking there publishes it fully to other threads.
     */
    private static volatile Annotation[] _emptyArray;
    public Region bounds = null;
    public Integer id = null;
    public Region position = null;

    public Boolean visible = null;

    public Annotation() {
        this.unknownFieldData = null;
        // -1 can never be a real encoded size, since sizes are not negative.
        this.cachedSize = -1;
    }

    public static Annotation[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (NanoInternal.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Annotation[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Annotation)) {
            return false;
        }
        Annotation annotation = (Annotation) obj;
        if (this.id == null) {
            if (annotation.id != null) {
                return false;
            }
        } else if (!this.id.equals(annotation.id)) {
            return false;
        }
        if (this.position == null) {
            if (annotation.position != null) {
                return false;
            }
        } else if (!this.position.equals(annotation.position)) {
            return false;
        }
        if (this.bounds == null) {
            if (annotation.bounds != null) {
                return false;
            }
        } else if (!this.bounds.equals(annotation.bounds)) {
            return false;
        }
        if (this.visible == null) {
            if (annotation.visible != null) {
                return false;
            }
        } else if (!this.visible.equals(annotation.visible)) {
            return false;
        }
        // Null unknown-field data and data of size 0 count as the same, so a decoded message with
        // no unknown fields equals a freshly built one; hashCode adds 0 for both cases to stay
        // consistent.
        if (this.unknownFieldData == null || this.unknownFieldData.size == 0) {
            return annotation.unknownFieldData == null || annotation.unknownFieldData.size == 0;
        }
        return this.unknownFieldData.equals(annotation.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // Seeds with the class name, then folds each field in the same order equals compares them,
        // multiplying by 31 at each step; null fields and empty unknown data add 0.
        return (((((((((((getClass().getName().hashCode() + 527) * 31) + (this.id == null ? 0 : this.id.hashCode())) * 31) + (this.position == null ? 0 : this.position.hashCode())) * 31) + (this.bounds == null ? 0 : this.bounds.hashCode())) * 31) + (this.visible == null ? 0 : this.visible.hashCode())) * 31) + ((this.unknownFieldData == null || this.unknownFieldData.size == 0) ? 0 : this.unknownFieldData.hashCode()));
    }

    @Override
    public final void encode(NanoOutput output) throws NanoBuffer.BufferException {
        if (this.id != null) {
            int intValue = this.id.intValue();
            // 8 is field 1 with the varint wire type, i.e. the field number shifted left three
            // bits.
            output.writeVarint32(8);
            // Negative ints are sign-extended and written as 64-bit varints, which take 10 bytes;
            // computeEncodedSize counts the same 10, so id -1 costs 1 tag byte plus 10.
            if (intValue >= 0) {
                output.writeVarint32(intValue);
            } else {
                output.writeVarint64(intValue);
            }
        }
        if (this.position != null) {
            Region region = this.position;
            // Tag 18 is field 2, length-delimited: the nested Region's byte length goes first so
            // the reader knows where it ends.
            output.writeVarint32(18);
            output.writeVarint32(region.getCachedEncodedSize());
            region.encode(output);
        }
        if (this.bounds != null) {
            Region region2 = this.bounds;
            output.writeVarint32(26);
            output.writeVarint32(region2.getCachedEncodedSize());
            region2.encode(output);
        }
        if (this.visible != null) {
            // Field 4 as a bool; decode reads it back under tag 32.
            output.writeBool(4, this.visible.booleanValue());
        }
        super.encode(output);
    }

    @Override
    protected final int computeEncodedSize() {
        int size = super.computeEncodedSize();
        if (this.id != null) {
            int intValue = this.id.intValue();
            // A negative id is counted as 10 bytes after the tag, matching the 64-bit varint that
            // encode writes for it.
            size += NanoOutput.varint32Size(8) + (intValue >= 0 ? NanoOutput.varint32Size(intValue) : 10);
        }
        if (this.position != null) {
            Region region = this.position;
            int length = region.getEncodedSize();
            // Tag size is taken from the field number shifted left without the wire-type bits; 16
            // and 18 both fit in one varint byte, so the count still matches. A nested 5-byte
            // Region adds 1 + 1 + 5 = 7.
            size += NanoOutput.varint32Size(16) + length + NanoOutput.varint32Size(length);
        }
        if (this.bounds != null) {
            Region region2 = this.bounds;
            int length2 = region2.getEncodedSize();
            size += NanoOutput.varint32Size(24) + length2 + NanoOutput.varint32Size(length2);
        }
        // A bool is one byte of payload after its tag.
        return this.visible != null ? size + NanoOutput.varint32Size(32) + 1 : size;
    }

    @Override
    public final NanoMessage decode(NanoInput input) {
        while (true) {
            // readTag gives 0 at end of input, which ends decoding.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = Integer.valueOf(input.readInt32());
                    break;
                case 18:
                    // A repeated tag 18 decodes into the Region already held instead of replacing
                    // it, while id and visible simply take the last value seen.
                    if (this.position == null) {
                        this.position = new Region();
                    }
                    input.readMessage(this.position);
                    break;
                case 26:
                    if (this.bounds == null) {
                        this.bounds = new Region();
                    }
                    input.readMessage(this.bounds);
                    break;
                case 32:
                    // Any nonzero varint reads as true.
                    this.visible = Boolean.valueOf(input.readInt32() != 0);
                    break;
                default:
                    // If storeUnknownField returns false, decoding stops and the message is
                    // returned as read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}

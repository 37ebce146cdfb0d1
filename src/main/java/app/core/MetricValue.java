/*
 * Holds one measured value with optional start and end times, a label, a unit, a float ratio and a
 * double score, encoded in the protocol buffer wire format through NanoInput and NanoOutput. Each
 * field is a nullable box where null means absent. computeEncodedSize has to count exactly the
 * bytes encode writes for the present fields. decode fills only the fields whose tags it meets.
 * Fields are written in ascending field number, followed by whatever the superclass encodes.
 */
package app.core;

public final class MetricValue extends ExtendableNanoMessage<MetricValue> {
    /**
     * Lazily created zero-length array shared by emptyArray; volatile for the double-checked
     * locking there.
     */
    private static volatile MetricValue[] _emptyArray;
    public Long endTime = null;
    public String label = null;
    public Double score = null;
    private Float ratio = null;
    public Long startTime = null;
    public String unit = null;

    public MetricValue() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static MetricValue[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (NanoInternal.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MetricValue[0];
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
        if (!(obj instanceof MetricValue)) {
            return false;
        }
        MetricValue metricValue = (MetricValue) obj;
        // All six fields are compared with null matching only null; the order differs from the
        // declarations but is the same order hashCode uses.
        if (this.startTime == null) {
            if (metricValue.startTime != null) {
                return false;
            }
        } else if (!this.startTime.equals(metricValue.startTime)) {
            return false;
        }
        if (this.label == null) {
            if (metricValue.label != null) {
                return false;
            }
        } else if (!this.label.equals(metricValue.label)) {
            return false;
        }
        if (this.unit == null) {
            if (metricValue.unit != null) {
                return false;
            }
        } else if (!this.unit.equals(metricValue.unit)) {
            return false;
        }
        if (this.endTime == null) {
            if (metricValue.endTime != null) {
                return false;
            }
        } else if (!this.endTime.equals(metricValue.endTime)) {
            return false;
        }
        if (this.ratio == null) {
            if (metricValue.ratio != null) {
                return false;
            }
        } else if (!this.ratio.equals(metricValue.ratio)) {
            return false;
        }
        if (this.score == null) {
            if (metricValue.score != null) {
                return false;
            }
        } else if (!this.score.equals(metricValue.score)) {
            return false;
        }
        // Null and size-0 unknown data count as the same, mirrored in hashCode where both add 0.
        if (this.unknownFieldData == null || this.unknownFieldData.size == 0) {
            return metricValue.unknownFieldData == null || metricValue.unknownFieldData.size == 0;
        }
        return this.unknownFieldData.equals(metricValue.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, with 31 as the multiplier and 0 for
        // each null.
        return (((((((((((((((getClass().getName().hashCode() + 527) * 31) + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31) + (this.label == null ? 0 : this.label.hashCode())) * 31) + (this.unit == null ? 0 : this.unit.hashCode())) * 31) + (this.endTime == null ? 0 : this.endTime.hashCode())) * 31) + (this.ratio == null ? 0 : this.ratio.hashCode())) * 31) + (this.score == null ? 0 : this.score.hashCode())) * 31) + ((this.unknownFieldData == null || this.unknownFieldData.size == 0) ? 0 : this.unknownFieldData.hashCode()));
    }

    @Override
    public final void encode(NanoOutput output) throws NanoBuffer.BufferException {
        if (this.startTime != null) {
            long longValue = this.startTime.longValue();
            // Tag 8 is field 1 as a varint; the long is always written as a 64-bit varint, so a
            // negative start time takes 10 bytes.
            output.writeVarint32(8);
            output.writeVarint64(longValue);
        }
        if (this.label != null) {
            // label and unit are fields 2 and 3, written as length-delimited UTF-8.
            output.writeString(2, this.label);
        }
        if (this.unit != null) {
            output.writeString(3, this.unit);
        }
        if (this.endTime != null) {
            long longValue2 = this.endTime.longValue();
            output.writeVarint32(32);
            output.writeVarint64(longValue2);
        }
        if (this.ratio != null) {
            // Field 5 as a 4-byte float; decode expects tag 45, field 5 with the 32-bit fixed wire
            // type.
            output.writeFloat(5, this.ratio.floatValue());
        }
        if (this.score != null) {
            double doubleValue = this.score.doubleValue();
            // Tag 49 is field 6 with the 64-bit fixed wire type; the double's raw bits go out as 8
            // little-endian bytes.
            output.writeVarint32(49);
            output.writeLittleEndian64(Double.doubleToLongBits(doubleValue));
        }
        super.encode(output);
    }

    @Override
    protected final int computeEncodedSize() {
        int size = super.computeEncodedSize();
        if (this.startTime != null) {
            // Tag size is taken from the field number shifted left without wire-type bits; every
            // tag here fits in one byte, so the count matches the tag written.
            size += NanoOutput.varint32Size(8) + NanoOutput.varint64Size(this.startTime.longValue());
        }
        if (this.label != null) {
            String str = this.label;
            // Length is the UTF-8 byte count, not the char count; a 3-character ASCII label costs
            // 1 tag + 1 length + 3 = 5 bytes.
            int length = NanoOutput.utf8Length(str);
            size += NanoOutput.varint32Size(16) + length + NanoOutput.varint32Size(length);
        }
        if (this.unit != null) {
            String str2 = this.unit;
            int length2 = NanoOutput.utf8Length(str2);
            size += NanoOutput.varint32Size(24) + length2 + NanoOutput.varint32Size(length2);
        }
        if (this.endTime != null) {
            size += NanoOutput.varint32Size(32) + NanoOutput.varint64Size(this.endTime.longValue());
        }
        if (this.ratio != null) {
            // A float costs its tag byte plus 4, so ratio adds 5 bytes.
            size += NanoOutput.varint32Size(40) + 4;
        }
        // A double adds its tag byte plus 8 fixed bytes, 9 in all.
        return this.score != null ? size + NanoOutput.varint32Size(48) + 8 : size;
    }

    @Override
    public final NanoMessage decode(NanoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A repeated tag overwrites the earlier value, so for every field here the
                    // last occurrence wins.
                    this.startTime = Long.valueOf(input.readInt64());
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                case 26:
                    this.unit = input.readString();
                    break;
                case 32:
                    this.endTime = Long.valueOf(input.readInt64());
                    break;
                case 45:
                    // The 4 fixed bytes are reinterpreted as IEEE float bits; the score case does
                    // the same with 8 bytes and double bits.
                    this.ratio = Float.valueOf(Float.intBitsToFloat(input.readFixed32()));
                    break;
                case 49:
                    this.score = Double.valueOf(Double.longBitsToDouble(input.readFixed64()));
                    break;
                default:
                    // A false result from storeUnknownField ends decoding with the fields read so
                    // far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}

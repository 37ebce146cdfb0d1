// Stand-in for Google Fit's DataType: a type name and its fields. The heart-rate types carry the library's names.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.DataField;

public final class DataType {
    /** One heart-rate reading in beats per minute (one field, "bpm"). */
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", new DataField("bpm"));
    /** Heart rate over a time span: fields "average", "max" and "min", in that order. */
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary",
            new DataField("average"), new DataField("max"), new DataField("min"));

    public final String name;
    /** The fields, in the order of a data point's values. */
    public final List<DataField> fields;

    private DataType(String name, DataField... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    /** The index of field in a data point's values. */
    public int indexOf(DataField field) {
        int index = fields.indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field.name + " not a field of " + name);
        }
        return index;
    }
}

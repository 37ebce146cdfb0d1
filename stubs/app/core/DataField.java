// Stand-in for Google Fit's Field: a named field of a data type.
package app.core;

public final class DataField {
    public final String name;

    public DataField(String name) {
        this.name = name;
    }
}

/*
 * Plain data holders: a config with a version and name, and a nested entry with flags and name.
 */
package app.core;

public final class Config2 {
    public static final class Entry {
        public int flags;
        public String name;

        private Entry() {
            super();
        }

        public Entry(byte b) {
            this();
        }
    }

    public int version;
    String name;

    public Config2() {
        super();
    }
}

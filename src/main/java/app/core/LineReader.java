/*
 * Holds a BufferedReader for callers to read through the public reader field.
 */
package app.core;

import java.io.BufferedReader;

public final class LineReader {
    public BufferedReader reader;
    private boolean closed;

    public LineReader(BufferedReader br) {
        this.reader = br;
        closed = false;
    }
}

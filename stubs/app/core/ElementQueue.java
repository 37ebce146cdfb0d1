// Stand-in for the crash reporter's queue file: only the element reader callback and the element stream it reads from.
package app.core;

import java.io.IOException;
import java.io.InputStream;

interface ElementQueue {

    /** Reads one element of count bytes from its stream. */
    interface ElementReader {
        void readInto(ElementStream chunks, int count) throws IOException;
    }

    /** The bytes of one element. */
    abstract class ElementStream extends InputStream {
    }
}

/*
 * Ad exception that can wrap an IOException as its cause, or carry none.
 */
package app.core;

import java.io.IOException;

public final class IoWrapperException extends AdException {
    public IoWrapperException(IOException cause) {
        super(cause);
    }

    public IoWrapperException() {}
}

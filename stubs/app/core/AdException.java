// Stand-in for the ads SDK's checked exception.
package app.core;

public class AdException extends Exception {
    public AdException() {
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}

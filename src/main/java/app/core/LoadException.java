/*
 * Checked exception that carries only a message.
 */
package app.core;

@Keep2
final class LoadException extends Exception {
    public LoadException(String msg) {
        super(msg);
    }
}

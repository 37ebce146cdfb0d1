/*
 * Single-method callback, run through execute, taking no arguments and returning nothing.
 */
package app.core;

public interface Callback4 {
    void execute();
}

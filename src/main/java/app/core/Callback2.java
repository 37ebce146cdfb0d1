/*
 * Single no-argument action to be run on demand.
 */
package app.core;

public interface Callback2 {
    public void execute();
}

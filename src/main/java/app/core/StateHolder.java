/*
 * Immutable holder for a single NavHost reference.
 */
package app.core;

public final class StateHolder {

    public final NavHost state;

    public StateHolder(NavHost state) {
        this.state = state;
    }

}

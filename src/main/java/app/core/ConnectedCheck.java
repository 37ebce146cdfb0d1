/*
 * Answers the connected query by delegating to the owning controller's checkConnected, keeping no
 * state of its own.
 */
package app.core;

final class ConnectedCheck implements BooleanCheck {
    private ConnectionController owner;

    ConnectedCheck(ConnectionController connectionController) {
        this.owner = connectionController;
    }

    @Override
    public final boolean isConnected() {
        return owner.checkConnected();
    }
}

/*
 * Implements the four Controller.Listener callbacks with empty bodies, so subclasses override only
 * those they need.
 */
package app.core;

public class NoOpListener implements Controller.Listener {
    @Override
    public void onDetach() {
    }

    @Override
    public void onAttach(Controller owner) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}

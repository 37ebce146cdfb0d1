// Stand-in for the library's controller whose listener NoOpListener implements.
package app.core;

public interface Controller {
    interface Listener {
        void onDetach();

        void onAttach(Controller owner);

        void onStart();

        void onStop();
    }
}

// Stand-in for the support library's fragment manager as a transition's end listener sees it: it moves a fragment to a state.
package app.core;

public interface FragmentTransitionManager {
    void moveToState(ActivityRef fragment, int newState, int transit, int transitionStyle, boolean keepActive);
}

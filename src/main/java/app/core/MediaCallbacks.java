/*
 * Declares four playback lifecycle notifications: pause, resume, stop and play.
 */
package app.core;

public interface MediaCallbacks {

    void onPause();

    void onResume();

    void onStop();

    void onPlay();

}

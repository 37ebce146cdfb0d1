/*
 * Receives player events: buffering start and end, errors, preparation, progress, seeks, size
 * changes, completion and key/value messages.
 */
package app.core;

public interface PlayerEventListener {

    void onBufferEnd();

    void onBufferStart();

    void onError();

    void onMessage(String message, String value);

    void onCompletion();

    void onPrepared();

    void onProgress(int position, int duration);

    void onSeekComplete();

    void onVideoSizeChanged();

}

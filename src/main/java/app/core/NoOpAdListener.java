/*
 * Listener whose event, video, volume, mute and load-error callbacks all do nothing; useful where
 * a listener must be supplied.
 */
package app.core;

public final class NoOpAdListener extends AdListenerBase {
    @Override public final void onAdEvent(String event, WrappedObject data) {}
    @Override public final void onVideoTagged(WrappedObject videoInfo, String tag) {}
    @Override public final void onVideoEnd() {}
    @Override public final void onVolume(float volume) {}
    @Override public final void onMuteChanged(boolean muted) {}
    @Override public final void onLoadError(String error) {}
}

/*
 * Base class for TextureView video views. Subclasses implement every playback, seek, volume and
 * path operation. The constructor gives each instance an EventBuffer for playback state and an
 * AudioFocusHelper with this view registered as its FocusCallback, so focus changes reach the
 * subclass's onChange.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.TextureView;

@Keep2
@TargetApi(14)
public abstract class VideoTextureView extends TextureView implements FocusCallback {

    /**
     * Created per instance at construction and shared with subclasses to track playback state.
     */
    protected final EventBuffer playbackState = new EventBuffer();
    protected final AudioFocusHelper controller;

    public VideoTextureView(Context context) {
        super(context);

        // this is registered as the FocusCallback, so the helper reports focus changes through
        // onChange.
        this.controller = new AudioFocusHelper(context, this);
    }

    public abstract int getBufferPercentage();

    public abstract int getBufferedPosition();

    @Override
    public abstract void onChange();

    public abstract int getDuration();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void seekTo(int position);

    public abstract void setVideoPath(String path);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setMediaController(PlaybackController controller);

    public abstract String getVideoPath();

    public abstract int getVideoState();

}

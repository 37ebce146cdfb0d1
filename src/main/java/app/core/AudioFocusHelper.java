package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * Requests and abandons audio focus and notifies a callback on every change.
 */
@Keep2
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class AudioFocusHelper
        implements AudioManager.OnAudioFocusChangeListener {
    // Encoded table for the system service name
    private static final byte[] decodeBytes;

    private final AudioManager audioManager; // The AudioManager
    private final FocusCallback focusCallback; // Notified whenever the focus state may have changed
    // Do we have audio focus?
    boolean hasFocus;

    // Do we want audio focus?
    boolean wantsFocus;
    boolean paused;
    // Focus is only wanted while this is above zero
    float duckVolume;

    static {
        decodeBytes = new byte[]{116, 85, -58, 2, 19, -18, 4, 5};
    }

    /**
     * duckVolume starts at 1.0, so at first only wantsFocus and paused decide whether focus is
     * requested.
     */
    public AudioFocusHelper(Context context, VideoTextureView listener) {
        duckVolume = 1.0f;
        audioManager = (AudioManager) context.getSystemService(decodeName().intern());
        focusCallback = listener;
    }

    // Decode name string
    private static String decodeName() {
        // Builds five characters from decodeBytes[4..7]. Each one is the previous character plus
        // the table byte plus one.
        int idx = 0;
        int val = 0 + 97;
        try {
            byte[] bytes = decodeBytes;
            int i = 3;
            byte[] out = new byte[5];
            while (true) {
                out[idx++] = (byte) val;
                i++;
                if (idx == 5) {
                    return new String(out, 0);
                }
                val = bytes[i] + val + 1;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Boolean check: if focusChange > 0 then we have focus
        hasFocus = focusChange > 0;
        focusCallback.onChange();
    }

    /**
     * Updates focus based on current wants, pause state and volume.
     * <p>
     * If we want focus, are not paused, the volume is above zero and we have no focus, request it.
     * Otherwise, if we still have focus, abandon it.
     */
    final void updateFocus() {
        int want = 0;
        // (wantsFocus && !paused && duckVolume > 0)
        if (wantsFocus) {
            if (!paused) {
                if (duckVolume > 0.0f) {
                    want = 1;
                }
            }
        }

        // The callback fires after a request even when it is denied or audioManager is null, so
        // listeners must re-read hasFocus.
        if (want != 0) {
            if (!hasFocus) {
                if (audioManager != null) {
                    if (!hasFocus) {
                        // 3 is STREAM_MUSIC, 2 is AUDIOFOCUS_GAIN_TRANSIENT; 1 is AUDIOFOCUS_REQUEST_GRANTED
                        hasFocus = audioManager.requestAudioFocus(this, 3, 2) == 1;
                    }
                }
                focusCallback.onChange();
                return;
            }
        }

        // When focus is not wanted, the callback fires only if focus was held.
        if (want == 0) {
            if (hasFocus) {
                if (audioManager != null) {
                    if (hasFocus) {
                        // Focus is still held only if abandoning failed (0)
                        hasFocus = audioManager.abandonAudioFocus(this) == 0;
                    }
                }
                focusCallback.onChange();
            }
        }
    }
}

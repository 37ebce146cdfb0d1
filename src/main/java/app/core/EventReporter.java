/*
 * Sends a text event either through a configured TrackingConfig or, when there is none, as pings
 * built from URL templates in EventSettings. The constructor always leaves settings non-null, so
 * later calls read it without checks. isEnabled gates sendEvent: it passes when the config's
 * options are enabled or when settings are forced. In the template path, each non-empty template
 * has a placeholder token replaced by the URI-encoded event text, and each result goes out as its
 * own ping through MainThread.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

@Keep2
public final class EventReporter {
    private static final byte[] encodedToken = {101, 88, 78, -94, -47, -15, 19, -15, -4, -8, 17, -13, 4, -3, 15, -12, -5, -8, 47};
    private static int sequence = 0;
    private static int sequenceBase = 1;
    private TrackingConfig config;
    private final Context context;
    private EventSettings settings;
    public boolean trackingEnabled;

    public EventReporter(Context context, TrackingConfig trackingConfig, EventSettings eventSettings) {
        this.context = context;
        this.config = trackingConfig;
        this.settings = eventSettings;
        // A default instance here lets isEnabled and sendEvent dereference settings
        // unconditionally.
        if (this.settings == null) {
            this.settings = new EventSettings();
        }
    }

    public final boolean isEnabled() {
        return (this.config != null && this.config.getOptions().enabled) || this.settings.forced;
    }

    public final void sendEvent(String data) {
        if (isEnabled()) {
            if (data == null) {
                // Null becomes an empty string so that config.send and Uri.encode always receive a
                // value.
                data = "";
            }
            // A configured tracker takes the event; the URL templates are only used without one.
            if (this.config != null) {
                this.config.send(data, null, 3);
                return;
            }
            if (!this.settings.forced) {
                return;
            }
            if (this.settings.templates == null) {
                return;
            }
            for (String template : this.settings.templates) {
                if (!TextUtils.isEmpty(template)) {
                    // The token is rebuilt on every template, and replace swaps every occurrence
                    // in that template, not just the first.
                    String replace = template.replace(decodeToken().intern(), Uri.encode(data));
                    ServiceLocator.getMainThread();
                    MainThread.sendPing(this.context, "", replace);
                }
            }
        }
    }

    // Decodes the placeholder that gets replaced in each template.
    private static String decodeToken() {
        // Produces exactly 16 bytes, each being the previous value plus the next table entry plus
        // 2, and returns them through the String constructor that takes a high byte of 0.
        byte[] out = new byte[16];
        int index = 0;
        int position = 3;
        int value = 123;
        while (true) {
            out[index] = (byte) value;
            int next = index + 1;
            if (next == 16) {
                return new String(out, 0);
            }
            position++;
            value = value + encodedToken[position] + 2;
            int step = sequenceBase + 69;
            sequence = step % 128;
            index = next;
        }
    }
}

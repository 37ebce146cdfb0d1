/*
 * Holds playback-tracking state. The constructor builds a RangeTable of six numeric bands with
 * bounds Double.MIN_VALUE, 1, 5, 10, 20, 30 and Double.MAX_VALUE, and stores the context, format,
 * source URL and two sinks. It also parses a configured string into segment durations.
 * decodeString rebuilds the band labels, the separator and the event name at runtime from
 * tableBytes. release marks the tracker stopped. It sends an event through ParcelWriter.send only
 * when flagD is set and flagE is not, and then sets flagE, so later calls send nothing.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

@Keep2
public final class PlaybackTracker {
    // Table used to decode strings
    static final byte[] tableBytes;
    // Decoding state
    static int indexA;
    static int indexB;
    static int initA;

    static {
        tableBytes = new byte[]{
                84, 118, 96, 29, -13, 12, 4, -16, 14, 1, -16, 10, -62, -16, 12, -64, -16, 0, -52, 5,
                -9, -11, 25, -13, 1, 10, -7, -69, 84, -5, -79, 80, -15, 17, 1, -14, -69, 70,
                12, -17, 12, -8, -69, 72, -7, 18, -11, -72, 84, -19, 17, -11, -2, 15, -84, 84,
                -11, 4, -8, -69, 78, 7, -8, -11, 3, 13, -68, 11, 1, 5, 34, -1, 47, -45,
                -2, 6, 2, -13, -53, 52, 15, 0, 3, -3, 47, 14, -12, 23, 2, -9, 10, 3,
                -20, 4, -4, -6, -13, -49, -4, -11, 24, -20, 13, 46, -42, -2, 47, -44, -3, 10,
                3, -20, 17, -17, 42, -46, -1, -4, 5, -15, -46, -13, 19, -11, 13, -17, -56, 67,
                -4, -11, 24, -20, 13, -69, 64, -8, 15, -2, -9, -6, 16, -6, -2,
        };
        // Initialize decoding state
        indexB = 175;
        indexA = 0;
        initA = 1;
    }

    final AdFormat format;
    final String sourceUrl;
    final AdConfig bandwidthSink;
    final AdSnapshot eventSink;
    final Context context;
    /**
     * Holds one entry for each separator-delimited piece of the configured segments value, with -1
     * where a piece is not a valid long.
     */
    final long[] segmentDurations;
    final String[] segmentUrls;
    final RangeTable rangeTable;
    boolean flagA;
    // Listener
    AdManager adManager;
    boolean flagB;
    /**
     * flagD must be true for release to send anything, and flagE records that the send has already
     * happened.
     */
    boolean flagD;
    boolean flagE;
    boolean flagF;
    boolean flagC;
    // State fields
    boolean stopped;
    long lastTimestamp;

    public PlaybackTracker(
            Context context,
            AdFormat format,
            String sourceUrl,
            AdConfig bandwidthSink,
            AdSnapshot eventSink) {
        // Build the rate range table
        RangeBuilder builder = new RangeBuilder();
        // The bands are added in ascending order, and each one starts where the previous one
        // ended. The first band starts at Double.MIN_VALUE, which is the smallest positive double
        // and not zero.
        RangeBuilder tmp = builder.add(
                decodeString((byte) tableBytes[43], (byte) tableBytes[6], 112),
                Double.MIN_VALUE,
                1.0
        );
        tmp = tmp.add(
                decodeString((byte) tableBytes[5], (byte) tableBytes[76], (short) (tableBytes[76] | 96)),
                1.0,
                5.0
        );
        tmp = tmp.add(
                decodeString((byte) tableBytes[140], (byte) tableBytes[64], 109),
                5.0,
                10.0
        );
        tmp = tmp.add(
                decodeString((byte) tableBytes[5], (byte) tableBytes[6], (short) (tableBytes[127] - 1)),
                10.0,
                20.0
        );
        tmp = tmp.add(
                decodeString((byte) tableBytes[65], (byte) tableBytes[6], (short) (tableBytes[6] | 96)),
                20.0,
                30.0
        );
        tmp = tmp.add(
                decodeString((byte) tableBytes[8], (byte) tableBytes[19], tableBytes[60]),
                30.0,
                Double.MAX_VALUE
        );
        // Build the final RangeTable
        this.rangeTable = new RangeTable(tmp, (byte) 0);

        // Initialize fields with constructor parameters
        this.context = context;
        this.format = format;
        this.sourceUrl = sourceUrl;
        this.bandwidthSink = bandwidthSink;
        this.eventSink = eventSink;

        // Parse segment durations from config
        StringConfigKey segmentsKey = AdConfigKeys.segmentsKey;
        String segmentsValue = ServiceLocator.getAsManager().get(segmentsKey);
        // With no configured value, both arrays are empty; otherwise each array has one slot for
        // each piece of the split string.
        if (segmentsValue != null) {
            String separator = decodeString((byte) tableBytes[61], (byte) tableBytes[17], (short) (tableBytes[17] | 109));
            // TextUtils.split treats the separator as a regular expression and returns an empty
            // array for an empty input, so both arrays can also have length zero.
            String[] durationStrings = TextUtils.split(segmentsValue, separator);
            // segmentUrls gets the same length as segmentDurations, but the constructor never
            // fills it, so its entries stay null.
            this.segmentUrls = new String[durationStrings.length];
            this.segmentDurations = new long[durationStrings.length];
            for (int i = 0; i < durationStrings.length; i++) {
                try {
                    // For example, pieces "15", "x" and "30" give the durations 15, -1 and 30.
                    segmentDurations[i] = Long.parseLong(durationStrings[i]);
                } catch (NumberFormatException e) {
                    // Decoded message is unused
                    decodeString((byte) (tableBytes[72] + 1), (byte) -tableBytes[73], (short) tableBytes[33]);
                    // The -1 marks an unparsable piece and keeps the indexes in line with the
                    // split pieces, so later slots are still filled.
                    segmentDurations[i] = -1;
                    continue;
                }
                initA = (indexA + 5) % 128;
            }
        } else {
            segmentUrls = new String[0];
            segmentDurations = new long[0];
        }
        this.flagC = false;
        this.lastTimestamp = -1L;
        this.flagD = false;
        this.flagE = false;
        this.flagF = false;
    }

    /**
     * Decodes an encoded string using a simple cipher.
     * The algorithm uses static field tableBytes as the lookup table.
     */
    static String decodeString(int start, int length, int shift) {
        // Builds length + 1 bytes. The first byte is start + 37, and each later byte adds the next
        // table byte, starting at tableBytes[shift + 5]. For example, with length 1 the result is
        // start + 37 followed by that value plus tableBytes[shift + 5]. The highest index read is
        // shift + 4 + length, and it must lie within tableBytes.
        int offset = 37;
        int index = start + offset;
        int decodeKey = shift + 4;
        byte[] buffer = new byte[length + 1];
        int pos = 0;
        while (true) {
            decodeKey++;
            buffer[pos++] = (byte) index;
            if (pos == length + 1) {
                // new String(buffer, 0) turns each byte into a char whose high byte is zero.
                // Interning makes equal decoded strings share one instance.
                return new String(buffer, 0).intern();
            }
            int delta = tableBytes[decodeKey];
            // These writes to initA do not affect the bytes that are produced.
            initA = (indexA + 125) % 128;
            index += delta;
            initA = (indexA + 35) % 128;
        }
    }

    /**
     * Marks this tracker as stopped.
     * If flagD is set and the event was not sent yet, sends it once.
     */
    public final void release() {
        // This is set before the checks, so every call marks the tracker stopped, even when
        // nothing is sent.
        this.stopped = true;
        // Only send when flagD is set
        if (!flagD) return;
        // If flagE is true, the event was already sent
        if (flagE) return;
        String eventName = decodeString(
                (byte) (tableBytes[31] + 1),
                (byte) tableBytes[64],
                (short) tableBytes[19]
        );
        ParcelWriter.send(bandwidthSink, eventSink, eventName);
        // flagE is set only after send returns, so if send throws, a later release call tries the
        // send again.
        flagE = true;
    }
}

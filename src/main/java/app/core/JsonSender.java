/*
 * Turns native ad content into a JSON message and hands it to an AdView whenever the view's state
 * listener fires. onStateChanged copies the headline, body, call to action, advertiser, icon URL,
 * image URLs and extras into a payload object. It nests that payload in an outer message with one
 * further string field and passes the result to adView.dispatch under a decoded event name. Every
 * JSON key and name comes from decodeString, which reads a run of bytes from the shared
 * encodedTable. The tag given at construction is used only when the extras are converted.
 */
package app.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonSender implements ViewStateListener<AdView> {
    private static final byte[] encodedTable = {60, -93, 108, 10, -6, 7, -4, -17, 17, -9, -20, -2, -2, 13, -15, 2, -5, 9, -15,
            17, 14, -4, -18, 11, -5, -1, -12, 4, 0, -16, 2, -6, 10, 4, -4, -12, 1, -11, -59, 47, 1, 3, -16, -55, 60,
            -17, 15, -15, 9, -21, -36, 47, -12, -2, -17, 10, -4, -54, 31, 11, -73, 58, -1, -18, -1, -39, 46, -4, -18,
            11, -5, 15, -8, -6, -21, 14, 47, -25, -2, 7, 0, -15, 2, -5, -82, 75, -16, -4, 14, -7, -4, -17, -5, -72, 83,
            -19, -7, 5, -82, 72, -1, -18, -1, 1, 1, -11, -75, 61, 14, -4, -18, 11, -5, -7, -8, -1, 4, -7, 1, -13, -1,
            14, -21, 9, -2, -15, 6, -18, 9, -19, 4, -1, -8, -15, 15, -19, -10, 6, -9};
    private static int defaultLimit = 58;
    private static int counter = 0;
    private static int seed = 1;
    private String tag;
    private AdView adView;
    private NativeAdContent content;

    JsonSender(NativeAdContent nativeAdContent, String str, AdView adView) {
        this.content = nativeAdContent;
        this.tag = str;
        this.adView = adView;
    }

    @Override
    public final void onStateChanged(AdView view, boolean changed) {
        try {
            JSONObject payload = new JSONObject();
            String headlineName = decodeString((byte) (-encodedTable[26]), (byte) encodedTable[2], (byte) encodedTable[58]);
            payload.put(headlineName, this.content.getHeadline());
            String bodyName = decodeString((byte) (-encodedTable[22]), (byte) (-encodedTable[26]), (short) 35);
            payload.put(bodyName, this.content.getBody());
            payload.put(decodeString((byte) encodedTable[8], (byte) encodedTable[25], (byte) (-encodedTable[77])), this.content.getCallToAction());
            byte advertiserOffset = (byte) (-encodedTable[95]);
            // advertiserOffset serves as the start value and, with bits 0x60 set, as the table
            // offset; defaultLimit >>> 1 is 29, so this key is 39 - 29 = 10 characters long.
            payload.put(decodeString(advertiserOffset, (byte) (advertiserOffset | 0x60), (byte) (defaultLimit >>> 1)), this.content.getAdvertiser());
            payload.put(decodeString((byte) (-encodedTable[72]), (byte) (-encodedTable[10]), (short) 35), ViewBridge.resolveUrl(this.content.getIcon()));
            JSONArray images = new JSONArray();
            List<String> imageList = this.content.getImages();
            // A null image list still yields an empty array under the images key rather than
            // leaving the key out.
            if (imageList != null) {
                for (String image : imageList) {
                    // Each image string is converted by ViewBridge before URL resolution, and the
                    // array keeps the list's order.
                    images.put(ViewBridge.resolveUrl(ViewBridge.toJsonValue(image)));
                }
            }
            payload.put(decodeString((byte) encodedTable[23], (byte) 23, (short) 33), images);
            payload.put(decodeString((byte) encodedTable[46], (byte) 66, (short) 33), ViewBridge.bundleToJson(this.content.getExtras(), this.tag));
            JSONObject message = new JSONObject();
            message.put(decodeString((byte) (-encodedTable[95]), (byte) encodedTable[46], (short) 33), payload);
            byte b = (byte) encodedTable[28];
            byte b2 = (byte) (b | 124);
            message.put(decodeString(b, b2, (byte) (b2 & 31)), decodeString((byte) 67, (byte) 28, (short) 38));
            this.adView.dispatch(decodeString((byte) encodedTable[13], (byte) 28, (byte) encodedTable[28]), message);
        } catch (JSONException ignored) {
            // On a JSONException, nothing is dispatched and the listener returns normally.
            decodeString((byte) encodedTable[39], (byte) (encodedTable[99] - 1), (byte) encodedTable[36]);
        }
    }

    // Decodes an obfuscated string from the table.
    private static String decodeString(byte start, byte offset, short count) {
        // Output length is 39 minus count, so count must stay below 39: for example, 35 gives a
        // 4-character string and 33 gives 6.
        int length = 39 - count;
        int value = 116 - start;
        int index = 0;
        byte[] table = encodedTable;
        // Because position is incremented before each read, table reads begin at offset + 5; each
        // further byte is the previous value plus that entry plus 4.
        int position = offset + 4;
        byte[] out = new byte[length];
        while (true) {
            int current = index;
            position++;
            index++;
            out[current] = (byte) value;
            if (index == length) {
                // Interning makes repeated keys share one canonical string instance.
                return new String(out, 0).intern();
            }
            value = table[position] + value + 4;
            int step = counter + 97;
            seed = step % 128;
        }
    }
}

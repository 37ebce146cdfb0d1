/*
 * Turns a banner ad's content into a JSON message and dispatches it to the view it was built with
 * whenever onStateChanged fires. The handler copies headline, body, call to action, advertiser,
 * rating, price, icon URL, image URLs and extras into an inner object, then wraps that inside an
 * outer message. decodeString produces the key and event names from the table at call time. If any
 * put throws, nothing is dispatched for that call.
 */
package app.core;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonReporter implements ViewStateListener<AdContentView> {

    private static final byte[] encodedKeys = new byte[]{88, -9, -102, 105, 6, -7, 4, 17, -17, 9, 20, 2, 2, -13, 15, -2, 5, -9, 15, -17, -14, 4, 18, -11, 5, 2, 13, 10, 2, 3, 23, -13, 23, -15, 21, -15, 15, -1, 11, 0, 16, -2, 6, -10, -4, 4, 12, -1, 11, 59, -47, -1, -3, 16, 55, -60, 17, -15, 15, -9, 21, 36, -47, 12, 2, 17, -10, 4, 54, -31, -11, 73, -58, 1, 18, 1, 39, -46, 4, 18, -11, 5, 10, -8, 5, -15, 8, 6, 21, -14, -47, 25, 2, -7, 0, 15, -2, 5, 82, -75, 16, 4, -14, 7, 4, 17, 5, 72, -83, 19, 7, -5, 82, -72, 1, 18, 1, -1, -1, 11, 75, -61, -14, 4, 18, -11, 5, 7, 8, 1, -4, 7, -1, 13, 3, 9, 1, 17, 19, -4, 1, 8, 15, -15, 19, 10, -6, 9};
    private static int salt = 206;
    private static int counter = 0;
    private static int cursor = 1;
    private BannerAdContent source;
    private String reportName;
    private AdContentView sink;

    /**
     * The name is passed along with the extras when they are converted to JSON.
     */
    JsonReporter(BannerAdContent source, String name, AdContentView sink) {
        this.source = source;
        this.reportName = name;
        this.sink = sink;
    }

    @Override
    public final void onStateChanged(AdContentView view, boolean viewable) {
        try {
            JSONObject content = new JSONObject();
            byte firstKeyBase = (byte) encodedKeys[46];
            byte firstKeyLength = (byte) (-encodedKeys[69]);
            content.put(decodeString(122, firstKeyBase, firstKeyLength), this.source.getHeadline());
            content.put(decodeString((short) encodedKeys[46], (byte) encodedKeys[22], (byte) (encodedKeys[61] - 1)), this.source.getBody());
            content.put(decodeString((short) encodedKeys[37], (byte) encodedKeys[7], (byte) encodedKeys[91]), this.source.getCallToAction());
            content.put(decodeString((short) encodedKeys[10], (byte) encodedKeys[6], (byte) 34), this.source.getAdvertiser());
            // Rating is stored as its string form rather than as a JSON number.
            content.put(decodeString((short) (encodedKeys[91] - 1), (byte) encodedKeys[73], (byte) 28), String.valueOf(this.source.getRating()));
            content.put(decodeString(129, (byte) encodedKeys[73], (byte) 34), this.source.getPrice());
            content.put(decodeString(77, (byte) encodedKeys[38], (byte) (encodedKeys[61] - 1)), AssetJson.resolveUrl(this.source.getIcon()));
            JSONArray images = new JSONArray();
            // A null image list still yields an empty array under the images key, so the key is
            // always present.
            List imageList = this.source.getImages();
            if (imageList != null) {
                Iterator iterator = imageList.iterator();
                while (iterator.hasNext()) {
                    int step = counter + 123;
                    cursor = step % 128;
                    images.put(AssetJson.resolveUrl(AssetJson.unwrapImage(iterator.next())));
                }
            }

            content.put(decodeString(34, (byte) encodedKeys[38], (byte) 33), images);
            content.put(decodeString(80, (byte) encodedKeys[14], (byte) 33), AssetJson.bundleToJson(this.source.getExtras(), this.reportName));
            JSONObject message = new JSONObject();
            message.put(decodeString((short) encodedKeys[14], (byte) encodedKeys[109], (byte) 33), content);
            byte typeSeed = (byte) encodedKeys[39];
            // The outer message gets a type entry beside the content object; both the key and the
            // value are decoded strings.
            message.put(decodeString(133, typeSeed, (byte) (typeSeed | 28)), decodeString((short) encodedKeys[76], (byte) (salt & 371), (byte) (encodedKeys[76] - 1)));
            this.sink.dispatchEvent(decodeString((short) encodedKeys[76], (byte) encodedKeys[26], (byte) encodedKeys[39]), message);
        }
        catch (JSONException e) {
            decodeString(85, (byte) (-encodedKeys[50]), (byte) encodedKeys[73]);
        }
    }

    /**
     * The output length is 39 minus lengthKey and the first byte is 116 minus base. Each later
     * byte is the previous value minus the next table entry plus 4, with the index starting at
     * offset plus 5. Results are interned, so repeated calls with the same seeds share one String.
     */
    private static String decodeString(int offset, short base, byte lengthKey) {
        byte[] table = JsonReporter.encodedKeys;
        int index = offset + 4;
        int length = 39 - lengthKey;
        int pos = 0;
        int value = 116 - base;
        byte[] result = new byte[length];
        while (true) {
            index++;
            result[pos++] = (byte) value;
            if (pos == length) {
                return new String(result, 0).intern();
            }
            value = value - table[index] + 4;
            counter = (cursor + 111) % 128;
        }
    }
}

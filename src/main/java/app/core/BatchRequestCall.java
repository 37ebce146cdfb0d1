/*
 * Loads the ad item at one index of a JSON array as its own request and returns what that load
 * produces. call() wraps the chosen item in a one-element array inside a JSON body and builds a
 * new NativeAdLoader from the owner's session and settings. It records the batch count and index
 * in that loader's config, then sends a copy of the listener's request parameters with the body
 * added to the extras. It then blocks on the new loader's pending result, so the calling thread
 * waits until that load finishes.
 */
package app.core;

import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BatchRequestCall implements Callable {
    /**
     * Only its low four bits are read, as a decodeString seed for the extras key; 185 & 15 gives
     * 9.
     */
    private static int requestTimeout = 185;
    /**
     * decodeString reads this table as successive offsets, and call() reads some entries as seed
     * arguments.
     */
    private static final byte[] encodedStrings = new byte[]{(byte) 44, (byte) 98, (byte) -18, (byte) -28, (byte) 3, (byte) 15, (byte) 2, (byte) 3, (byte) 7, (byte) -8, (byte) -14, (byte) 2, (byte) 3, (byte) 15, (byte) -20, (byte) 19, (byte) -13, (byte) 12, (byte) 4, (byte) -16, (byte) 14, (byte) 1, (byte) -15, (byte) -1, (byte) 3, (byte) -5, (byte) 10, (byte) 5, (byte) -10, (byte) 1, (byte) 19};
    private JSONArray items;
    /**
     * Batch size, written as a decimal string into the new loader's config.
     */
    private int count;
    /**
     * Position in items to load; at or past items.length(), call() returns null without loading.
     */
    private int index;
    /**
     * Supplies the request parameters that each batch load copies.
     */
    private AdResponse4 listener;
    /**
     * Loader whose session, factory, settings and target the batch loader reuses.
     */
    private NativeAdLoader owner;
    
    BatchRequestCall(NativeAdLoader loader, int index, JSONArray items, int count, AdResponse4 listener) {
        super();
        this.owner = loader;
        this.index = index;
        this.items = items;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException, JSONException {
        Object result;
        // An out-of-range index skips loading entirely and leaves the owner untouched.
        if(this.index < this.items.length()) {
            JSONArray adContent = new JSONArray();
            // Only the one item is sent, so index 2 of a five-item array sends an array holding
            // just items[2].
            adContent.put(this.items.get(this.index));
            JSONObject searchBodyJson = new JSONObject();
            searchBodyJson.put(BatchRequestCall.decodeString(BatchRequestCall.encodedStrings[26], BatchRequestCall.encodedStrings[20], BatchRequestCall.encodedStrings[6]).intern(), adContent);
            // The new loader takes the owner's context, layout, ad unit, format, factory and
            // settings. Its session is then tied to the owner's through shareSession before
            // tracking starts and it is attached to the owner's target.
            NativeAdLoader loader = new NativeAdLoader(this.owner.session.context, this.owner.factory, this.owner.session.layout, this.owner.session.adUnitId, this.owner.settings, this.owner.session.format, true);
            NativeAdLoader.shareSession(this.owner.session, loader.session);
            loader.startTracking();
            loader.attach(this.owner.target);
            AdConfig config = loader.adConfig;
            int index = this.index;
            int count = this.count;
            // count and index go in as strings, so index 3 is stored as "3".
            config.put(BatchRequestCall.decodeString((byte) -BatchRequestCall.encodedStrings[9], (byte) (BatchRequestCall.encodedStrings[21] - 1), BatchRequestCall.encodedStrings[5]).intern(), String.valueOf(count));
            byte seed = (byte) (BatchRequestCall.encodedStrings[21] - 1);
            config.put(BatchRequestCall.decodeString(seed, ((byte) (seed | 9)), BatchRequestCall.encodedStrings[6]).intern(), String.valueOf(index));
            AdRequestParams params = this.listener.params;
            String body = searchBodyJson.toString();
            // Copies the extras, or starts from an empty Bundle when there are none, so adding the
            // body leaves the listener's own request unchanged.
            Bundle extras = params.request.extras == null ? new Bundle() : new Bundle(params.request.extras);
            extras.putString(BatchRequestCall.decodeString(((byte) (BatchRequestCall.requestTimeout & 15)), BatchRequestCall.encodedStrings[20], ((byte) (BatchRequestCall.encodedStrings[21] - 1))).intern(), body);
            // Every request field except extras is passed through as is.
            AdRequest2 request = new AdRequest2(params.request.version, params.request.timestamp, extras, params.request.category, params.request.keywords, params.request.testing, params.request.audience, params.request.manual, params.request.publisherId, params.request.searchParams, params.request.location, params.request.contentUrl, params.request.networkExtras, params.request.customTargeting, params.request.exclusions, params.request.requestAgent, params.request.requestPackage, params.request.familyDesigned);
            // Each field comes from params except the template JSON and cookie, each rewrapped in
            // a new Tag, and the literal 1.
            AdConfig2 requestInfo = new AdConfig2(params.extras, request, params.layout, params.adUnitId, params.applicationInfo, params.packageInfo, params.requestId, params.versionName, params.format, params.stats, params.keywords, params.templates, params.contentInfo, params.httpsEnabled, params.screenWidth, params.screenHeight, params.screenDensity, params.deviceType, params.timestamp, params.sessionId, params.experiments, params.slotName, params.options, params.previousRequestId, params.volume, params.muted, params.orientation, params.rotation, params.customTabsEnabled, params.biddingEnabled, new Tag<>(params.templateJson), params.sdkVersion, params.jsonRequested, params.trafficType, params.sdkExtras, params.adapterVersion, params.mediationOptions, params.canvasEnabled, params.mediationExtras, params.sizeFixed, new Tag<>(params.cookie), params.sizes, params.formatName, params.formats, 1, params.instantApp, params.vertical);
            loader.load(requestInfo, loader.adConfig);
            // get() blocks until the load completes; its InterruptedException or
            // ExecutionException propagates out of call().
            result = loader.pendingLoads.get();
        }
        else {
            result = null;
        }
        return result;
    }

    // Builds a string by accumulating encodedStrings entries from a seeded start value
    private static String decodeString(byte positionSeed, byte lengthSeed, int valueSeed) {
        byte[] stringBytes = BatchRequestCall.encodedStrings;
        // Output length is 17 - lengthSeed, so a lengthSeed of 17 or more leaves no room and the
        // first store throws.
        byte[] stringBufByteArray = new byte[17 - lengthSeed];
        int value = valueSeed + 95;
        int i = 0;
        // The read position starts at 23 - 2 * positionSeed and advances before each read, so
        // positionSeed 1 starts at 21 and adds entries 22, 23 and onward.
        int position = 23 - positionSeed * 2;
        while(true) {
            // Each byte is the running sum truncated to 8 bits; the first is valueSeed + 95
            // itself.
            stringBufByteArray[i] = (byte) value;
            ++position;
            if(i == stringBufByteArray.length - 1) {
                break;
            }
            ++i;
            value += stringBytes[position];
        }
        // With hibyte 0, each char is the unsigned value of its byte, from 0 to 255.
        return new String(stringBufByteArray, 0);
    }
}

/*
 * Runs native-ad preprocessing once a GmsgSender is ready. It registers a handler for the reply,
 * then sends the response body with the ads id attached. If the body is not valid JSON, or the
 * view is aborted, the LoadQueue is completed with null.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

final class NativeAdPreprocessTask extends AdListenerBase {
    final String adsId;
    final LoadQueue future;
    final PreprocessBridge bridge;
	final NativeResponseLoader loader;

	@Override
	public final void onViewReady(GmsgSender sender) {
		// The handler is stored in the bridge and registered before the message is sent, so a
		// reply to it can be routed.
		PreprocessHandler handler = new PreprocessHandler(this, sender);
        this.bridge.handler = handler;
        sender.addGmsgHandler("/nativeAdPreProcess", handler);
        try {
            JSONObject jSONObject = new JSONObject(loader.response.config.body);
            jSONObject.put("ads_id", this.adsId);
            sender.sendGmsg("google.afma.nativeAds.preProcessJsonGmsg", jSONObject);
        } catch (JSONException e) {
            this.future.complete((Object) null);
        }
	}

	@Override
	public void onAbort() {
        this.future.complete((Object) null);
    }

    NativeAdPreprocessTask(NativeResponseLoader responseLoader, String str, PreprocessBridge preprocessBridge, LoadQueue loadQueue) {
        this.loader = responseLoader;
        this.adsId = str;
        this.bridge = preprocessBridge;
        this.future = loadQueue;
    }

}

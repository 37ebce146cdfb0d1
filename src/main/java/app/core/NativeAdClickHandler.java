/*
 * Listener that, once a view is ready, forwards the stored native ad style JSON as a
 * click-handling gmsg.
 */
package app.core;

import org.json.JSONObject;

final class NativeAdClickHandler extends AdListenerBase {
    /**
     * Sent unchanged on each onViewReady call; the handler never modifies it.
     */
    private JSONObject nativeAdStyle;

    NativeAdClickHandler(JSONObject nativeAdStyle) {
        this.nativeAdStyle = nativeAdStyle;
    }

    @Override
    public final void onViewReady(GmsgSender g) {
        g.send("google.afma.nativeAds.handleClickGmsg", this.nativeAdStyle);
    }
}

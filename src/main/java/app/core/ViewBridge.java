/*
 * Turns ad objects into forms that views and JSON reporting can use: an image source becomes a URI
 * string or an embedded PNG string, a Bundle becomes a JSONObject, and an ad request yields its
 * display View. loadIntoView prepares an AdView for a native response by registering two
 * latch-bound handlers, choosing an install-style or content-style native handler from the
 * response's feature list, and then loading the response markup. It counts the latch down itself
 * whenever loading is not started. Keys, type names, MIME type and encoding all come from
 * decodeString, which rebuilds strings from the shared lookupTable. The static counters cursorA
 * and cursorB are shared mutable state that almost every method writes.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

@Keep2
public final class ViewBridge {

    /**
     * Byte source for decodeString, read by absolute index. Many call sites also cast single
     * entries to byte or short and pass them as decodeString arguments, so editing any entry
     * changes several strings at once.
     */
    private static final byte[] lookupTable = {124, -122, 5, -42, 35, -77, 79, -10, 21, -15, 7, 3, 7, -5, -69, 86, -13, 10, 5, -2, -9, 21, -13, -67, 75, -3, -66, 67, 15, -8, -66, 79, -10, 17, 2, -9, 15, 37, -11, 16, -1, -10, 21, -2, 20, -85, 75, 12, -81, 80, 9, -7, 2, -1, 21, -17, -37, 49, 6, -10, 8, 0, -52, 67, 0, -5, -42, 41, 1, 20, -12, -45, 0, -6, 41, 13, -5, -10, 17, -78, 75, 12, -81, 80, 9, -7, 2, -60, -12, 52, 21, 17, 3, -1, -2, -3, 7, -5, -69, 71, 10, 5, 6, 7, -87, 85, 3, 0, -7, 7, -5, 65, -11, 21, -9, 15, -15, -30, 53, -6, 4, -11, 16, 2, -48, 52, 2, -12, 17, 1, -37, 37, -12, 5, 7, 7, -5, -31, 29, 10, 5, -5, 1, 6, -10, 8, 0, 37, -15, 35, -17, 21, -13, -67, 75, 12, -81, 80, 9, -7, 2, 1, -12, -23, 13, 27, -11, 3, 12, -5, -67, 86, -3, -77, 73, 0, 17, -82, 70, 16, -15, 24, -20, 3, 12, -5, -53, -12, 52, 21, 17, 3, -1, -2, -3, 7, -5, -69, 71, 10, 5, 6, 7, -87, 85, 3, 0, -7, 7, -5, -13, 21, -2, -67, 59, 14, -5, 1, 65, -11, 21, -9, 15, -15, -30, 53, -6, 4, -11, 16, 2, -48, 52, 2, -12, 17, 1, -37, 37, -12, 5, 3, 1, 39, 10, -19, 13, -1, -3, -66, 86, 7, -7, -9, -53, -12, 35, 47, -76, 75, 6, -10, 8, 0, -67, 86, 7, -7, -9, -67, 71, 21, -2, 0, -15, -63, 85, -9, 9, 8, -7, -6, -66, 84, -11, 17, 3, -1, -2, -76, 67, -63, 68, 9, 13, -5, -10, 17, 35, -77, 86, -13, 10, 5, -2, -9, 21, -13, -67, 75, -3, 17, -81, 82, 4, -11, 16, -12, 11, 8, -82, 75, 7, -76, 79, -6, 1, 7, -6, 21, -9, 8, 1, -76, 84, -11, 16, -1, 1, 1, 7, -12, 48, -15, 24, -20, 3, 12, -5, -67, 75, 12, -81, 80, 9, -7, 2, -60, -12, 52, 21, 17, 3, -1, -2, -3, 7, -5, -69, 71, 10, 5, 6, 7, -87, 85, 3, 0, -7, 7, -5, 46, 8, -7, -6, -66, 80, 3, 7, -82, 73, 0, 17, -82, 56, 21, -2, 20, -85, 72, 14, -1, 0, -75, 79, -6, 1, 7, -6, 21, -9, 8, 1, -76, 67, 5, -1, 17, 6, -13, 15, -66, 39, 10, -19, 13, -1, -3, -66, 67, 20, 2, -12, 17, -82, 86, 7, -7, -9, -53, -12, 36, 41, 13, -5, -10, 17, -78, 85, -9, 9, 8, -7, -6, -66, 68, 5, -67, 84, -11, 17, 3, -1, -2, -7, 1, -66, 81, 1, 0, 15, -87, 72, 11, 5, -80, 75, 6, -10, 8, 0, -67, 86, 7, -7, -9, 38, -10, 8, 0, -67, 75, 12, -81, 80, 9, -7, 2, -60, -12, 52, 21, 17, 3, -1, -2, -3, 7, -5, -69, 71, 10, 5, 6, 7, -87, 85, 3, 0, -7, 7, -5, 48, -15, 24, -20, 3, 12, -5, -67, 75, 12, -81, 80, 3, 7, -82, 67, 15, -76, 75, 7, 7, 3, -17, 15, -9, 4, -67, 81, -7, -68, 36, 41, 13, -5, -10, 17, -42, 48, -15, 24, -20, 3, 12, -5, -53, -12, 52, 21, 17, 3, -1, -2, -3, 7, -5, -69, 71, 10, 5, 6, 7, -87, 85, 3, 0, -7, 7, -5, 27, -11, 3, 12, -5, -67, 86, -3, -77, 75, 7, 10, -5, -2, -4, -67, 78, 5, -12, 5, -66, 67, 20, 2, -12, 17, 1, 21, -2, 20, -85, 75, 7, -76, 79, -6, 1, 7, -6, 21, -9, 8, 1, -76, 67, 5, -1, 17, 6, -13, 15, -80, 75, 12, -81, 80, 9, -7, 2, -60, 27, -11, 3, 12, -5, -67, 86, -3, -77, 73, 0, 17, -82, 75, 6, -10, 8, 0, -67, 87, -1, -7, -57, -12, 54, 32, 9, -14, 7, -5, -69, 70, -1, 21, -17, -63, 87, -1, -7, -71, 80, -7, 21, -2};
    /**
     * Never reassigned in this class and only used through bitwise AND to derive decodeString
     * arguments; for example keyMask & 0x7f is 183 & 127 = 55, and keyMask & 105 is 33.
     */
    private static int keyMask = 183;
    // Rolling counters advanced throughout; they never change a result.
    private static int cursorA = 0;
    private static int cursorB = 1;

    /**
     * Returns "" when the icon has no drawable wrapper or the wrapper lookup throws
     * RemoteException. Only a BitmapDrawable is encoded; any other Drawable also yields "".
     */
    private static String encodeDrawable(ImageSource icon) {
        Drawable drawable;
        try {
            ObjectWrapper iconDrawableFrag = icon.getDrawableWrapper();
            if (iconDrawableFrag != null) {
                drawable = (Drawable) ObjectUnwrapper.unwrap(iconDrawableFrag);
            } else {
                decodeString((byte) lookupTable[243], (byte) lookupTable[342], 337);
                return "";
            }
        } catch (RemoteException e) {
            decodeString((byte) -lookupTable[71], (byte) -lookupTable[137], (short) (keyMask & 1000));
            return "";
        }
        // The parity of step only decides which branch does the instanceof test. Either branch
        // returns encodeBitmap for a BitmapDrawable and falls through to "" otherwise.
        int step = cursorA + 111;
        cursorB = step % 128;
        if (step % 2 != 0) {
            if (drawable instanceof BitmapDrawable) {
                return encodeBitmap(((BitmapDrawable) drawable).getBitmap());
            }
            int next = cursorB + 115;
            cursorA = next % 128;
        } else if (drawable instanceof BitmapDrawable) {
            return encodeBitmap(((BitmapDrawable) drawable).getBitmap());
        }
        try {
            decodeString((byte) lookupTable[292], (byte) lookupTable[342], 517);
            return "";
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Prefers the icon's URI as a string. If the URI is null or fetching it throws
     * RemoteException, it falls back to an encoded drawable. A null icon yields "".
     */
    static String resolveUrl(ImageSource icon) {
        if (icon != null) {
            try {
                Uri iconUri = icon.getUri();
                if (iconUri != null) {
                    return iconUri.toString();
                }
            } catch (RemoteException e) {
                decodeString(44, (byte) -lookupTable[137], 645);
                return encodeDrawable(icon);
            }
            int step = cursorB + 43;
            cursorA = step % 128;
            return encodeDrawable(icon);
        } else {
            int step = cursorA + 33;
            cursorB = step % 128;
            try {
                decodeString((byte) lookupTable[441], 43, 481);
                return "";
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * reportingJson is a JSON object that maps bundle keys to type names. Only keys present in
     * both it and the bundle are copied. A null bundle or an empty reportingJson gives an empty
     * object.
     */
    static JSONObject bundleToJson(Bundle bundle, String reportingJson) {
        try {
            JSONObject result = new JSONObject();
            if (bundle != null) {
                int step = cursorB + 27;
                cursorA = step % 128;
                if (!TextUtils.isEmpty(reportingJson)) {
                    try {
                        // Malformed reportingJson throws JSONException. It passes through the
                        // catch below and then leaves through rethrowUnchecked, although the
                        // method declares no checked exceptions.
                        JSONObject reporting = new JSONObject(reportingJson);
                        Iterator<String> keys = reporting.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (!bundle.containsKey(key)) {
                                continue;
                            }
                            step = cursorA + 93;
                            cursorB = step % 128;
                            String type = reporting.getString(key);
                            // For keys tagged with this one decoded type name, a Bitmap value is
                            // stored as its encodeBitmap string, and any non-Bitmap value is
                            // skipped.
                            if (decodeString((byte) lookupTable[120], (byte) lookupTable[318], 138).equals(type)) {
                                Object value = bundle.get(key);
                                if (!(value instanceof Bitmap)) {
                                    decodeString((byte) (keyMask & 0x7f), 43, 238);
                                    step = cursorA + 107;
                                    cursorB = step % 128;
                                    continue;
                                }
                                step = cursorA + 31;
                                cursorB = step % 128;
                                result.put(key, encodeBitmap((Bitmap) value));
                                continue;
                            }
                            // For every other type name, a non-Bitmap value is stored through
                            // String.valueOf, so a null value becomes the text "null". A Bitmap
                            // value is left out. For example, bundle a=5 tagged with some other
                            // type produces {"a":"5"}.
                            if (!(bundle.get(key) instanceof Bitmap)) {
                                result.put(key, String.valueOf(bundle.get(key)));
                                continue;
                            }
                            step = cursorB + 41;
                            cursorA = step % 128;
                            decodeString((byte) (lookupTable[111] - 1), 43, 417);
                            step = cursorB + 63;
                            cursorA = step % 128;
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                } else {
                    step = cursorA + 53;
                    cursorB = step % 128;
                }
            }
            return result;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Compresses to PNG, for which the quality argument has no effect. The bytes are
     * Base64-encoded with DEFAULT flags, which wrap lines, and a decoded prefix is placed in
     * front. A null bitmap yields "".
     */
    private static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            String prefix = String.valueOf(decodeString((byte) lookupTable[8], (byte) lookupTable[39], (short) lookupTable[342]));
            String suffix = String.valueOf(encoded);
            // Returns just the prefix when the Base64 text is empty.
            if (suffix.length() == 0) {
                return new String(prefix);
            }
            return prefix.concat(suffix);
        }
        int step = cursorA + 49;
        cursorB = step % 128;
        decodeString((byte) lookupTable[37], (byte) (keyMask & 0x7a), (short) -lookupTable[14]);
        return "";
    }

    /**
     * The WebView is returned only under the same conditions as isReady, plus a non-null webView.
     * Otherwise the view comes from the native source's wrapper. A null board, a missing source or
     * wrapper, or a RemoteException all give null.
     */
    public static View extractView(AdRequestEvent board) {
        try {
            if (board == null) {
                int step = cursorA + 17;
                cursorB = step % 128;
                decodeString((byte) lookupTable[215], (byte) (keyMask & 0x7b), 142);
                return null;
            }
            if (board.hasWebView && board.adConfig != null && board.adConfig.content != null && board.webView != null) {
                int step = cursorB + 17;
                cursorA = step % 128;
                return (View) board.webView;
            }
            try {
                // A null nativeSource is treated the same as a source with no view wrapper.
                ObjectWrapper viewWrapper = board.nativeSource == null ? null : board.nativeSource.getViewWrapper();
                if (viewWrapper != null) {
                    return (View) ObjectUnwrapper.unwrap(viewWrapper);
                }
                decodeString((byte) (keyMask & 105), (byte) -lookupTable[117], 612);
                return null;
            } catch (RemoteException e) {
                decodeString((byte) lookupTable[67], (byte) lookupTable[57], 376);
                return null;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Hides the view, installs the native ad handler and loads the response data.
    // The latch is released here unless loading was started.
    public static boolean loadIntoView(AdView adView, AdResponse response, CountDownLatch latch) {
        try {
            boolean loaded = false;
            try {
                // adView must be a View for this cast. When it is null, nothing is registered,
                // loaded stays false and the latch is counted down below.
                View view = (View) adView;
                if (view == null) {
                    int step = cursorB + 39;
                    cursorA = step % 128;
                    byte count = (byte) lookupTable[39];
                    decodeString(count, (byte) (count | 0x23), (short) lookupTable[675]);
                    step = cursorA + 117;
                    cursorB = step % 128;
                    step = cursorA + 9;
                    cursorB = step % 128;
                } else {
                    // 4 is View.INVISIBLE, so the view stays hidden while the content loads.
                    view.setVisibility(4);
                    // response and response.info must be non-null. A NullPointerException here is
                    // a RuntimeException, so the latch is released before it is rethrown.
                    List<String> list = response.info.features;
                    // With a null or empty feature list, no handler is installed and the method
                    // returns false.
                    if (list == null || list.isEmpty()) {
                        if (list != null) {
                            int step = cursorB + 67;
                            cursorA = step % 128;
                            step = cursorB + 79;
                            cursorA = step % 128;
                        }
                        decodeString(44, (byte) lookupTable[486], 293);
                        int step = cursorB + 57;
                        cursorA = step % 128;
                        if (step % 2 == 0) {
                            step = cursorA + 9;
                            cursorB = step % 128;
                        }
                    } else {
                        int step = cursorB + 67;
                        cursorA = step % 128;
                        byte count = (byte) (lookupTable[181] + 1);
                        byte seed = (byte) -lookupTable[14];
                        // Both handlers share the caller's latch. They are registered before the
                        // native handler is chosen, so they stay in place even when none is
                        // chosen.
                        adView.getController().registerHandler(decodeString(count, seed, (short) (seed | 0x90)), new AdConstants.LatchCallback(latch));
                        adView.getController().registerHandler(decodeString((byte) lookupTable[675], (byte) -lookupTable[14], 106), new LatchReleaseHandler(latch));
                        NativeAdData adContent = response.source.getAdData();
                        NativeAdExtras adMetaData = response.source.getAdExtras();
                        boolean handlerSet = false;
                        // The install-style handler is tried first and needs adContent. If
                        // adContent is null, the content-style check still runs.
                        if (list.contains(decodeString((byte) lookupTable[61], (byte) -lookupTable[26], 205))) {
                            step = cursorB + 73;
                            cursorA = step % 128;
                            if (adContent != null) {
                                InstallAdMapper mapper = new InstallAdMapper(adContent.getHeadline(), adContent.getImages(),
                                        adContent.getBody(), adContent.getIcon(), adContent.getCallToAction(),
                                        adContent.getStarRating(), adContent.getStore(), adContent.getPrice(), null,
                                        adContent.getExtras(), null,
                                        adContent.getMediaView() == null ? null : (View) ObjectUnwrapper.unwrap(adContent.getMediaView()));
                                adView.getController().nativeHandler = new InstallAdHandler(mapper, response.info.placementId, adView);
                                handlerSet = true;
                            }
                        }
                        if (!handlerSet) {
                            // The content-style handler needs both its feature entry and non-null
                            // adMetaData. Otherwise nothing is set and loading is skipped.
                            if (list.contains(decodeString((byte) lookupTable[61], (byte) lookupTable[27], 205)) && adMetaData != null) {
                                ContentAdMapper mapper = new ContentAdMapper(adMetaData.getHeadline(), adMetaData.getImages(),
                                        adMetaData.getBody(), adMetaData.getLogo(), adMetaData.getCallToAction(),
                                        adMetaData.getAdvertiser(), null, adMetaData.getExtras(), null,
                                        adMetaData.getMediaView() == null ? null : (View) ObjectUnwrapper.unwrap(adMetaData.getMediaView()));
                                adView.getController().nativeHandler = new ContentAdHandler(mapper, response.info.placementId, adView);
                                handlerSet = true;
                            } else {
                                decodeString((byte) (keyMask & 105), (byte) lookupTable[486], (short) lookupTable[40]);
                            }
                        }
                        if (handlerSet) {
                            String data = response.info.data;
                            String baseUrl = response.info.baseUrl;
                            byte mimeCount = (byte) lookupTable[60];
                            byte mimeSeed = (byte) lookupTable[61];
                            // Without a base URL the markup loads through loadData. With one it
                            // loads through loadDataWithBaseURL, passing a null history URL. Both
                            // calls use the same decoded MIME type and encoding.
                            if (baseUrl == null) {
                                adView.loadData(data, decodeString(mimeCount, mimeSeed, (short) (mimeSeed | 205)), decodeString((byte) lookupTable[120], (byte) -lookupTable[137], 156));
                            } else {
                                adView.loadDataWithBaseURL(baseUrl, data, decodeString(mimeCount, mimeSeed, (short) (mimeSeed | 205)), decodeString((byte) lookupTable[120], (byte) -lookupTable[137], 156), null);
                                step = cursorA + 83;
                                cursorB = step % 128;
                            }
                            // Once loading has started, this method no longer counts the latch
                            // down.
                            loaded = true;
                            step = cursorB + 59;
                            cursorA = step % 128;
                            if (step % 2 == 0) {
                                step = cursorA + 9;
                                cursorB = step % 128;
                            }
                        } else {
                            step = cursorA + 33;
                            cursorB = step % 128;
                            if (step % 2 != 0) {
                                step = cursorA + 9;
                                cursorB = step % 128;
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException from the ad data getters is absorbed. loaded stays false, so
                // the latch is counted down below and false is returned.
                decodeString((byte) lookupTable[165], (byte) -lookupTable[137], 585);
            } catch (RuntimeException e) {
                // Counting down before rethrowing keeps threads waiting on the latch from blocking
                // on a failed setup.
                latch.countDown();
                throw e;
            }
            if (!loaded) {
                latch.countDown();
            }
            return loaded;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Any non-IBinder argument, including null, gives null.
     */
    static ImageSource asImageSource(Object binder) {
        if (binder instanceof IBinder) {
            return ImageSourceStub.asInterface((IBinder) binder);
        }
        return null;
    }

    /**
     * Does nothing when no click listener is set. adView itself is passed as the clicked View, so
     * it must be a View.
     */
    static void performClick(AdView adView) {
        View.OnClickListener listener = adView.getClickListener();
        if (listener != null) {
            listener.onClick((View) adView);
        }
    }

    // Rebuilds a string from the lookup table: each byte is the previous one plus a table delta minus 2.
    private static String decodeString(int count, int seed, int offset) {
        // Produces count + 1 bytes. The first byte is 116 - seed, and each later byte reads its
        // delta from lookupTable[offset + 5] onward. For example, count 2 reads the deltas at
        // offset + 5 and offset + 6, so offset + 4 + count must stay inside the table.
        int index = offset + 4;
        int size = count + 1;
        int value = 116 - seed;
        int pos = 0;
        byte[] array = lookupTable;
        byte[] out = new byte[size];
        while (true) {
            out[pos++] = (byte) value;
            index++;
            if (pos == size) {
                break;
            }
            value = array[index] + value - 2;
            int step = cursorA + 43;
            cursorB = step % 128;
        }
        // The hibyte constructor with 0 maps each byte to the char (byte & 0xff), so negative
        // bytes become chars 128 to 255. intern returns the canonical instance of that string.
        return new String(out, 0).intern();
    }

    /**
     * adMetaData is passed as the constructor's third argument and idVar as its second.
     */
    static ViewEventDispatcher newBinding(NativeAdData adContent, NativeAdExtras adMetaData, AdConstants idVar) {
        return new ViewEventDispatcher(adContent, idVar, adMetaData);
    }

    /**
     * Same test as the first branch of extractView, except that webView is not checked.
     */
    public static boolean isReady(AdRequestEvent board) {
        return board != null && board.hasWebView && board.adConfig != null && board.adConfig.content != null;
    }

    /**
     * The cast to T is erased and unchecked, so the original throwable is thrown unchanged, even a
     * checked one. The method never returns; its return type only lets callers write throw
     * rethrowUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

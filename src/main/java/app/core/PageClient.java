/*
 * Steers navigation inside an ad WebView by URL prefix and reports load errors. The prefixes come
 * from the host's base URL, three AsManager config strings and one string rebuilt from a byte
 * table. Depending on the match, the WebView loads the page itself, is collapsed to zero height,
 * is resized to a height read from the URL, or the URL is handed to the host and the mediation
 * listener hears of the leave. Any RemoteException from the listener is swallowed, so a failed
 * callback never stops the layout change.
 */
package app.core;

import android.os.RemoteException;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageClient extends WebViewClient {
    /**
     * Shared with TouchHandler and UrlLoadTask; supplies the listener, the WebView and URL helpers
     * read on every callback.
     */
    private final WebAdView host;

    /**
     * Source bytes for decodeText: one slot seeds the lengths and offsets used on check 112, and
     * the rest are deltas.
     */
    private static final byte[] urlData = {
            (byte) 118, (byte) 16, (byte) 50, (byte) 21,
            (byte) -47, (byte) -9, (byte) 6, (byte) 5,
            (byte) 65, (byte) -81, (byte) -4, (byte) -8,
            (byte) 81, (byte) -70, (byte) -1, (byte) -14,
            (byte) -3, (byte) 73, (byte) -36, (byte) -38,
            (byte) 21, (byte) -32, (byte) -13, (byte) -4,
            (byte) 12, (byte) -12, (byte) 6, (byte) -16,
            (byte) 65, (byte) -68, (byte) -2, (byte) 42,
            (byte) -38, (byte) 21, (byte) -38, (byte) 11,
            (byte) -6, (byte) -4, (byte) -2, (byte) 57,
            (byte) -4, (byte) -8, (byte) -9, (byte) -9,
            (byte) 9, (byte) 42, (byte) 8, (byte) -3,
            (byte) -47, (byte) -9, (byte) 6, (byte) 5,
            (byte) 65, (byte) -81, (byte) -4, (byte) -8,
            (byte) 81, (byte) -70, (byte) -1, (byte) -14,
            (byte) -3, (byte) 73, (byte) -36, (byte) -38,
            (byte) 21, (byte) -32, (byte) -13, (byte) -4,
            (byte) 12, (byte) -12, (byte) 6, (byte) -16,
            (byte) 65, (byte) -68, (byte) -2, (byte) 42,
            (byte) -38, (byte) 21, (byte) -28, (byte) -4,
            (byte) -17, (byte) 48, (byte) -50, (byte) -3,
            (byte) 1, (byte) 0, (byte) 3, (byte) -1,
            (byte) -22, (byte) 8, (byte) -9, (byte) -2,
            (byte) 67, (byte) -4, (byte) -8, (byte) -47,
            (byte) -9, (byte) 6, (byte) 5, (byte) 65,
            (byte) -81, (byte) -4, (byte) -8, (byte) 81,
            (byte) -70, (byte) -1, (byte) -14, (byte) -3,
            (byte) 73, (byte) -36, (byte) -38, (byte) 21,
            (byte) -32, (byte) -13, (byte) -4, (byte) 12,
            (byte) -12, (byte) 6, (byte) -16, (byte) 65,
            (byte) -68, (byte) -2, (byte) 42, (byte) -38,
            (byte) 27, (byte) -30, (byte) -11, (byte) -6,
            (byte) 4, (byte) -2, (byte) 13, (byte) -30,
            (byte) 32, (byte) -38, (byte) 11, (byte) -6,
            (byte) 57, (byte) -4, (byte) -8};

    // Rolling state counters, updated along the branches below.
    private static int urlCounter = 0;
    private static int urlIndex = 1;

    // Rebuilds a string from the byte table by subtracting successive deltas.
    private static String decodeText(int base, int offset, byte extraLength) {
        // Output length is extraLength + 7, and the loop ends after writing the last slot, so a
        // call yields at least one byte when extraLength is 0 or more.
        byte[] arr = new byte[extraLength + 7];
        // Seed for the first output byte, e.g. base 1 gives 103 - 36 = 67.
        int current = 103 - base * 36;
        int index = offset + 4;
        int pos = 0;
        while (true) {
            arr[pos] = (byte) current;
            // The index is advanced before the read, so the first delta comes from offset + 5, not
            // offset + 4.
            index++;
            if (pos == arr.length - 1) {
                // String(byte[], int) with high byte 0 maps each byte to one char in the range 0
                // to 255, with no charset decoding.
                return new String(arr, 0);
            }
            byte b = urlData[index];
            pos++;
            current -= b + 3;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Without a listener an error is ignored; otherwise every load error is reported as state
        // 0, the same state sent for a match on prefix B.
        if (host.mediationListener == null) return;
        try {
            host.mediationListener.notifyState(0);
        } catch (RemoteException ignored) {
        }
    }

    PageClient(WebAdView webAdView) {
        host = webAdView;
    }

    /**
     * Prefixes are tried in a fixed order (base URL, A, B, C, rebuilt string), and the first match
     * wins, so moving a check changes which branch runs for URLs matching more than one. The
     * counter arithmetic only changes urlCounter and urlIndex, never which branch is taken.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!url.startsWith(host.getBaseUrl())) {
            if (!url.startsWith(ServiceLocator.getAsManager().getString(AdConfigKeys.urlPrefixA))) {
                if (!url.startsWith(ServiceLocator.getAsManager().getString(AdConfigKeys.urlPrefixB))) {
                    if (!url.startsWith(ServiceLocator.getAsManager().getString(AdConfigKeys.urlPrefixC))) {
                        // The same table byte is passed as base, offset and length, and the string
                        // is rebuilt on every navigation that reaches this check.
                        if (!url.startsWith(decodeText(urlData[85], urlData[85] | 37, urlData[85]).intern())) {
                            if (host.mediationListener != null) {
                                int step = urlIndex + 53;
                                urlCounter = step % 128;
                                try {
                                    host.mediationListener.onLeave();
                                    if (step % 2 == 0) {
                                        urlIndex = (urlCounter + 69) % 128;
                                    }
                                } catch (RemoteException e2) {
                                }
                            }
                            // Only URLs matching no prefix reach here: the listener first gets
                            // onLeave, then the host turns the URL into its resolved form and
                            // stores it as the ad URL.
                            String resolved = host.resolveUrl(url);
                            host.setAdUrl(resolved);
                            return true;
                        }
                        // A match on the rebuilt prefix is consumed with no other effect, so the
                        // WebView neither loads nor reports it.
                        urlIndex = (urlCounter + 29) % 128;
                        return true;
                    }
                    urlIndex = (urlCounter + 11) % 128;
                    if (host.mediationListener != null) {
                        urlIndex = (urlCounter + 51) % 128;
                        try {
                            host.mediationListener.onReturn();
                        } catch (RemoteException e5) {
                        }
                    }
                    // Prefix C resizes the WebView to full width (-1 is MATCH_PARENT) and a height
                    // parsed from the URL by the host, after telling the listener onReturn.
                    int height = host.getQueryInt(url);
                    if (host.webView != null) {
                        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(-1, height);
                        host.webView.setLayoutParams(layoutParams3);
                    }
                    return true;
                }
                int step = urlCounter + 9;
                urlIndex = step % 128;
                if (host.mediationListener != null) {
                    if (step % 2 != 0) {
                        urlIndex = (urlCounter + 111) % 128;
                    }
                    try {
                        // Prefix B reports state 0 and then collapses the view like prefix A.
                        host.mediationListener.notifyState(0);
                        urlIndex = (urlCounter + 51) % 128;
                    } catch (RemoteException e3) {
                    }
                }
                if (host.webView != null) {
                    ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-1, 0);
                    host.webView.setLayoutParams(layoutParams2);
                }
                return true;
            }
            urlCounter = (urlIndex + 119) % 128;
            if (host.mediationListener != null) {
                try {
                    // Prefix A reports state 3 and collapses the WebView to zero height at full
                    // width.
                    host.mediationListener.notifyState(3);
                    urlCounter = (urlIndex + 75) % 128;
                } catch (RemoteException e7) {
                }
            }
            if (host.webView != null) {
                ViewGroup.LayoutParams layoutParams5 = new ViewGroup.LayoutParams(-1, 0);
                host.webView.setLayoutParams(layoutParams5);
            }
            return true;
        }
        // Returning false lets the WebView load URLs under its own base URL normally.
        return false;
    }
}

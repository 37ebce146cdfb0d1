/*
 * Callable that returns the cookie string for a decoded URL, read from the CookieManager that
 * ServiceRegistry supplies for the controller's context. It returns "" when the COOKIE_ENABLED
 * flag is off or no manager is available. Otherwise it returns whatever getCookie gives, which is
 * null when no cookie matches.
 */
package app.core;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

final class CookieFetcher implements Callable {
    private static final byte[] encodedBytes = {121, 126, 57, 12, 10, 2, -6, 7,
            -5, -2, 5, 17, -67, 59, -55, 56, 13, 8, -17, 12, -5,
            0, 11, -1, -4, 10, -59, 66, -7, 17};
    private static int sCounterA = 0;
    private static int sCounterB = 1;
    private BaseAdController controller;

    CookieFetcher(BaseAdController baseAdController) {
        this.controller = baseAdController;
    }

    // Rebuilds an obfuscated string from encodedBytes.
    private static String decodeString(byte lengthOffset, byte startOffset, short valueOffset) {
        // Produces lengthOffset * 3 + 27 bytes starting at 103 - 2 * valueOffset. The first entry
        // is read at 4 - 4 * startOffset. Each later byte is the previous one plus the entry minus
        // 2.
        int value = 103 - valueOffset * 2;
        byte[] bytes = encodedBytes;
        int length = lengthOffset * 3 + 27;
        int position = 3 - startOffset * 4;
        int index = 0;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            byte delta = bytes[position];
            int counter = sCounterB + 109;
            sCounterA = counter % 128;
            value = delta + value - 2;
            int counter2 = sCounterA + 53;
            sCounterB = counter2 % 128;
        }
    }

    @Override
    public final Object call() {
        String cookie = "";
        if (ServiceRegistry.getFlags().getFlag(AdSettings.COOKIE_ENABLED).booleanValue()) {
            CookieManager cookieManager = ServiceRegistry.getWebUtils().getCookieManager(this.controller.adHost.context);
            if (cookieManager == null) {
                return cookie;
            }
            int i = sCounterA + 13;
            sCounterB = i % 128;
            byte b = (byte) encodedBytes[21];
            // The same table byte is passed as all three decode arguments.
            cookie = cookieManager.getCookie(decodeString(b, b, b).intern());
            return cookie;
        }
        return cookie;
    }
}

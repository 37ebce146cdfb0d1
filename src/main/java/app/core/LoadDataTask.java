/*
 * Loads the given HTML string into the host's WebView, passing two further strings that decode
 * builds from the key table.
 */
package app.core;

final class LoadDataTask implements Runnable {
    private final static byte[] key = {71, -26, 22, -30, 5, -8, -19, 17, -9, 25, 2, -63, 63, 18, -1, 5};
    private String html;
    private JsEngineImpl host;

    LoadDataTask(JsEngineImpl jsEngineImpl, String str) {
        this.host = jsEngineImpl;
        this.html = str;
    }

    @Override
    public void run() {
        this.host.webView.loadData(this.html, decode((byte) (key[10] + 1), -key[14], (byte) (-key[14] - 1)).intern(),
                decode(key[14], key[14] + 1, (byte) (-key[14])).intern());
    }

    /**
     * Produces 9 - 4*j bytes. The first byte is k*31+85, and each later byte adds key[pos] to the
     * previous one and subtracts 6, with pos starting at i+5. The String(byte[], int) constructor
     * sets each char's high byte to 0.
     */
    private static String decode(byte i, int k, byte j) {
        byte[] out = new byte[(9 - (j * 4))];
        int value = k * 31 + 85;
        int index = 0;
        int pos = i + 4;
        while (true) {
            out[index] = (byte) value;
            pos++;
            int next = index + 1;
            if (next == out.length) {
                return new String(out, 0);
            }
            value = (key[pos] + value) - 6;
            index = next;
        }
    }
}

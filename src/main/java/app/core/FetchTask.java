/*
 * Carries one fetch request's parameters to the main thread, where RemoteFetcher posts it; when
 * run, it obtains a bridge and hands this task to InfoTask once the bridge is ready.
 */
package app.core;

import android.content.Context;

final class FetchTask implements Runnable {
    private BridgeClient client;
    final BridgeHandler listener;
    final String keyName;
    final String keyValue;
    final boolean force;
    final Context context;

    FetchTask(BridgeClient client, ScriptMessageHandler listener, String keyName, String keyValue, boolean force, Context context) {
        this.client = client;
        this.listener = listener;
        this.keyName = keyName;
        this.keyValue = keyValue;
        this.force = force;
        this.context = context;
    }

    @Override
    public final void run() {
        // InfoTask keeps this object and later reads its listener, key, force and context fields.
        this.client.obtain(null).whenReady(new InfoTask(this), new NoOpCallback());
    }
}

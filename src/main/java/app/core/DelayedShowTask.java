/*
 * Runnable that calls show() on the given JsEngine when it runs.
 */
package app.core;

final class DelayedShowTask implements Runnable {
    private JsEngine target;

    DelayedShowTask(JsEngine jsEngine) {
        this.target = jsEngine;
    }

    @Override
    public void run() {
        this.target.show();
    }
}

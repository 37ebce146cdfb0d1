/*
 * Runnable that, when run, passes its stored value to the target host's dispatcher.
 */
package app.core;

final class DeferredCallback implements Runnable {
  final CallbackHost target;
  final Object value;

  DeferredCallback(CallbackHost target, Object value) {
    this.target = target;
    this.value = value;
  }

  @Override public void run() {
    target.dispatcher.deliver(value);
  }

}

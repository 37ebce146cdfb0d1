/*
 * Quits the looper of the thread that runs it, so it must be posted to the looper it is meant to
 * stop.
 */
package app.core;

import android.os.Looper;

final class LooperQuitter
implements Runnable {

  LooperQuitter() {}

  @Override
  public final void run() {
    Looper myLooper = Looper.myLooper();
    myLooper.quit();
  }
}

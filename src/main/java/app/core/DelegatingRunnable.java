/*
 * Adapts a RunTarget to Runnable by forwarding run to execute.
 */
package app.core;

public final class DelegatingRunnable
implements Runnable {

  private RunTarget target;

  public DelegatingRunnable(RunTarget obj) {
    target = obj;
  }

  @Override
  public final void run() {
    target.execute();
  }
}

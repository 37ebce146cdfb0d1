/*
 * Callback that receives a delivered result of type R.
 */
package app.core;

public interface ResultCallback2<R extends Result> {
    public void onResult(R result);
}

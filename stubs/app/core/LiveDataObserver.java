// Stand-in for androidx's LiveData Observer (named apart from app.core.Observer, the chart data set): gets each new value.
package app.core;

public interface LiveDataObserver<T> {
    void onChanged(T value);
}

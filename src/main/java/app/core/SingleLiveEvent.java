package app.core;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A live value for one-time events such as a purchase update: each value set reaches the
 * observers once, and an observer that comes later does not get it again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(Activity owner, final LiveDataObserver<? super T> observer) {
        super.observe(owner, new LiveDataObserver<T>() {
            @Override
            public void onChanged(T value) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    protected void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}

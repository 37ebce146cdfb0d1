// Stand-in for androidx's MutableLiveData: holds a value and hands each new one to its observers on the main thread while their activity lives.
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MutableLiveData<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Each observer with its activity and the version of the value it last got. */
    private final Map<LiveDataObserver<? super T>, Entry> observers = new LinkedHashMap<>();
    private T value;
    private int version;

    private static final class Entry {
        final Activity owner;
        int lastVersion;

        Entry(Activity owner) {
            this.owner = owner;
        }
    }

    /**
     * The observer gets the current value (if one was set) and every later one, on the main thread,
     * until its activity is destroyed; then it is dropped.
     */
    public void observe(Activity owner, LiveDataObserver<? super T> observer) {
        observers.put(observer, new Entry(owner));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    public T getValue() {
        return value;
    }

    /** Sets the value from any thread; observers get it on the main thread. */
    public void postValue(final T newValue) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setValue(newValue);
            }
        });
    }

    /** Sets the value on the main thread and hands it to the observers. */
    protected void setValue(T newValue) {
        value = newValue;
        version++;
        dispatch();
    }

    private void dispatch() {
        for (Map.Entry<LiveDataObserver<? super T>, Entry> e : new ArrayList<>(observers.entrySet())) {
            Entry entry = e.getValue();
            if (entry.owner.isDestroyed()) {
                observers.remove(e.getKey());
            } else if (entry.lastVersion < version) {
                entry.lastVersion = version;
                e.getKey().onChanged(value);
            }
        }
    }
}

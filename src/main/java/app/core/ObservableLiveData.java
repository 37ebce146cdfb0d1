/*
 * LiveData subclass that overrides ˏ and ˎ by calling the superclass, with ˏ made final.
 */
package app.core;

import android.arch.lifecycle.LiveData;

public class ObservableLiveData<T> extends LiveData<T> {

    @Override
    public final void ˏ(T value) {
        super.ˏ(value);
    }

    @Override
    public void ˎ(T value) {
        super.ˎ(value);
    }

}

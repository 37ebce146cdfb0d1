/*
 * Base fragment that receives its presenter asynchronously and binds to it only while started. If
 * onStart runs before setPresenter, the presenterReady flag defers binding until the presenter
 * arrives. onStop unbinds and releases the presenter and clears that flag. needsLoad makes the
 * first binding after onCreate ask the presenter to load.
 */
package app.core;

import android.os.Bundle;

import com.garteno.heartrate.App;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MvpFragment<P extends Presenter<V>, V> extends BaseFragment implements PresenterCallbacks {

    private P presenter;
    private final AtomicBoolean presenterReady = new AtomicBoolean(false);
    private boolean needsLoad;

    @Override
    public final void setPresenter(Object mPresenter) {
        this.presenter = (P) mPresenter;
        // compareAndSet both checks and clears the flag, so a presenter arriving after onStart is
        // bound once; one arriving before onStart or after onStop waits for the next onStart.
        if (this.presenterReady.compareAndSet(true, false)) {
            deliverPresenter();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        needsLoad = true;
        // Requires mvpDelegate to be set with a HostActivity host before onCreate, or this line
        // throws.
        injectComponent(((App) (mvpDelegate == null ? null : (HostActivity) mvpDelegate.host).getApplication()).appComponent);
    }

    @Override
    public final void initPresenter(Bundle bundle) {
        super.initPresenter(bundle);
        PresenterHolder holderFor = getPresenterDelegate().holderFor(this);
        // The holder is configured before attach so that the settings apply when it attaches.
        holderFor.retain = true;
        holderFor.bindOnStart = false;
        holderFor.autoRestore = false;
        holderFor.attach();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.presenter == null) {
            this.presenterReady.set(true);
        } else {
            deliverPresenter();
        }
    }

    private void deliverPresenter() {
        assert this.presenter != null;
        this.presenter.attach((V) this);
        // Passes true only on the first binding after onCreate; later restarts pass false.
        this.presenter.restore(this.needsLoad);
        this.needsLoad = false;
    }

    @Override
    public final void onStop() {
        if (this.presenter != null) {
            this.presenter.unbind();
            this.presenter.release();
        }
        // Cleared so that a presenter set while stopped is not bound until onStart runs again.
        this.presenterReady.set(false);
        super.onStop();
    }

    @Override
    public final PresenterHolder<P> createPresenterHolder() {
        return new PresenterHolderImpl<>(mvpDelegate == null ? null : (HostActivity) mvpDelegate.host, getPresenterFactory());
    }

    @Override
    public final void releasePresenter() {
        this.presenter = null;
    }

    protected abstract void injectComponent(AppComponent appComponent);
}

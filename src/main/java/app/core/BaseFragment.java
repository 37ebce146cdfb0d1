package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garteno.heartrate.App;

/**
 * Fragment base of the presenter screens. Injects in onCreate, gets its presenter once the
 * activity is created, binds it to the view between onStart and onStop, and reports visibility
 * changes (resumed, shown and visible to the user) through onVisibilityChanged.
 */
public abstract class BaseFragment<P extends Presenter<V>, V> extends ActivityRef implements PresenterCallbacks {
    public MvpDelegate mvpDelegate;
    public P presenter;
    private boolean firstStart;
    private boolean visible;

    protected abstract PresenterFactory<P> getPresenterFactory();

    /** Fills the fragment's injected fields. */
    protected void inject(AppComponent component) {
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpDelegate = new MvpDelegate(getActivity());
        firstStart = true;
        inject(((App) getActivity().getApplication()).appComponent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter(savedInstanceState);
    }

    public final MvpDelegate getPresenterDelegate() {
        return mvpDelegate;
    }

    /** Creates the presenter and hands it to setPresenter. */
    public void initPresenter(Bundle savedInstanceState) {
        getPresenterDelegate().holderFor(this).attach();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (P) presenter;
    }

    @Override
    public PresenterHolder createPresenterHolder() {
        return new PresenterHolderImpl<>(host(), getPresenterFactory());
    }

    @Override
    public void releasePresenter() {
        this.presenter = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.attach((V) this);
            presenter.restore(firstStart);
            firstStart = false;
        }
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.unbind();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshOnVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshOnVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshOnVisible();
    }

    /** Calls onVisibilityChanged when the fragment became visible or stopped being visible. */
    public final void refreshOnVisible() {
        boolean now = isResumed() && !isHidden() && getUserVisibleHint();
        if (now != visible) {
            visible = now;
            onVisibilityChanged(now);
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    /** The view exists and the fragment is attached. */
    public final boolean isReady() {
        return getView() != null && host != null;
    }

    /** Added to a live host activity. */
    public final boolean isActiveInHost() {
        return SettingsHelper.isActivityAlive(this);
    }
}

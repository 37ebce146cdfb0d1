package app.core;

/**
 * Activity base of the presenter screens: owns the MvpDelegate.
 */
public abstract class MvpActivity extends HostActivity {
    private MvpDelegate mvpDelegate;

    public final MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate(this);
        }
        return mvpDelegate;
    }
}

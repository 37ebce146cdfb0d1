package app.core;

import android.content.Context;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.BaseActivity;

import java.util.List;

/**
 * The main screen's presenter. On the first start it downloads the cross-promotion list from the
 * promo URL and reports the scan to the view: started, the items found, stopped.
 */
public final class MainPresenter extends Component<ScanCallback> implements ScanCallback {
    private final TaskStarter starter;

    public MainPresenter(TaskStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void restore(boolean firstStart) {
        if (firstStart && view != null) {
            view.onScanStarted();
            starter.startTask(this, ((Context) view).getString(R.string.promo_url));
        }
    }

    /** Shows the EU consent form again to a user in the EEA. */
    public final void showConsentForm() {
        if (view instanceof BaseActivity && ((BaseActivity) view).mPrefManager.isInEea()) {
            ((BaseActivity) view).loadConsentForm();
        }
    }

    @Override
    public final void onScanStarted() {
    }

    @Override
    public final void onDevicesFound(List<PromoModel.PromoItem> devices) {
        if (view != null) {
            view.onDevicesFound(devices);
            view.onScanStopped();
        }
    }

    @Override
    public final void onScanStopped() {
    }
}

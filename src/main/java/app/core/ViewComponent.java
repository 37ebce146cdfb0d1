package app.core;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;
import com.garteno.heartrate.view.impl.MeasureFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The measure screen's presenter. It gives the source its view, has the device's sensor checked
 * when it starts, checks the daily limit, the sensor flags and the permission when a measurement
 * is asked for, and starts and stops the source.
 */
public final class ViewComponent extends Component<HeartRateView> implements MeasurePresenter {
    private final SnapshotState state;

    public ViewComponent(SnapshotState state) {
        this.state = state;
    }

    @Override
    public final void attach(HeartRateView view) {
        super.attach(view);
        state.getSource().view = view;
    }

    /** The presenter starts with its view: the device's sensor flags are checked (once per install). */
    @Override
    public final void restore(boolean firstStart) {
        if (view instanceof MeasureFragment) {
            ((MeasureFragment) view).settingsHelper.checkHeartRateSensor();
        }
    }

    /** The banner is hidden while measuring and comes back when the measurement stops. */
    @Override
    public final void start() {
        if (view != null) {
            view.setConnected(true);
        }
        EventBus.getDefault().post(new MessageEvent("HIDE_ADS", -1));
        state.getSource().startMeasurement();
    }

    @Override
    public final void stop() {
        state.getSource().stopMeasurement();
        if (view != null) {
            view.setConnected(false);
        }
        EventBus.getDefault().post(new MessageEvent("SHOW_ADS", -1));
    }

    /**
     * A user without a purchase who used today's free measurements gets the shop dialog. Otherwise
     * the sensor flags are refreshed, which asks for BODY_SENSORS when it is missing (a grant posts
     * START_MEASURE). With the permission, the first measurement starts at once (the source shows
     * the getting-started dialog); later ones begin from the start dialog's pep talk.
     */
    @Override
    public final void startMeasure() {
        if (!(view instanceof MeasureFragment)) {
            return;
        }
        MeasureFragment fragment = (MeasureFragment) view;
        if (!SettingsHelper.isActivityAlive(fragment)) {
            return;
        }
        if (fragment.settingsHelper.isAvailable()) {
            MeasureFragment.showDailyLimitDialog(fragment);
            return;
        }
        HeartRateSourceImpl source = state.getSource();
        source.refreshHardwareSensorState();
        // Without the sensor, or with it switched off in the settings, there is nothing to start.
        if (!source.hrmSensorEnabled) {
            return;
        }
        if (ContextCompat.checkSelfPermission(fragment.host(), Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (fragment.prefManager.shouldShowPepTalkDialog()) {
            showStartDialog();
        } else {
            start();
        }
    }

    @Override
    public final void showStartDialog() {
        if (view != null) {
            view.bindSource(state.getSource());
        }
    }
}

package app.core;

import android.content.DialogInterface;

import com.garteno.heartrate.data.dsp.HeartRateSourceImpl;
import com.garteno.heartrate.view.impl.MeasureFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The start dialog's Start button: the getting-started screen counts as shown from now on (later
 * start dialogs give the pep talk), and the measurement starts again, this time counting down,
 * with the banner hidden as for the first one.
 */
public final class StartDialogClickListener implements DialogInterface.OnClickListener {
    private final MeasureFragment fragment;
    private final HeartRateSourceImpl source;

    public StartDialogClickListener(MeasureFragment fragment, HeartRateSourceImpl source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.prefManager.saveBoolean("GettingStartedWasShown", true);
        fragment.setConnected(true);
        EventBus.getDefault().post(new MessageEvent("HIDE_ADS", -1));
        source.onRetry();
    }
}

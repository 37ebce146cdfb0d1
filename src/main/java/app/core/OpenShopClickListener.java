/*
 * Dialog button listener that opens the shop screen, starting it from the fragment's host
 * activity.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.garteno.heartrate.view.impl.MeasureFragment;

/** The daily-limit dialog's shop button: opens the shop (RemoveAdsActivity). */
public final class OpenShopClickListener implements DialogInterface.OnClickListener {
    private final MeasureFragment fragment;

    public OpenShopClickListener(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HostActivity host = fragment.host();
        // With no host activity there is nothing to start from, so the click does nothing.
        if (host == null) {
            return;
        }
        Intent intent = new Intent();
        // The target is named by its class string, so this listener needs no compile-time
        // reference to that activity.
        intent.setClassName(host, "com.garteno.heartrate.view.impl.RemoveAdsActivity");
        host.startActivity(intent);
    }
}

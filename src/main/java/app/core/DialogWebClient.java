/*
 * Waits for the promo's web content to finish loading, then hides the banner ad and shows the
 * activity's alert dialog. It shows the dialog only when the dialog exists, is not already showing
 * and the activity is not finishing.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MainActivity;

/**
 * Shows the promo dialog once its web content has loaded, hiding the banner meanwhile.
 */
public final class DialogWebClient extends WebViewClient {
    private final MainActivity activity;

    public DialogWebClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        AlertDialog dialog = BaseActivity.getAlertDialog(activity);
        // Because of the isShowing check, a repeated page-finished callback does nothing while the
        // dialog is up.
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            if (BaseActivity.getAdView(activity) != null) {
                BaseActivity.getAdView(activity).setVisibility(View.GONE);
            }
            dialog.show();
        }
    }
}

/*
 * Decides at each construction whether to show a rating dialog, keeping its counters in the
 * "apprater" SharedPreferences. Once "dontshowagain" is true, nothing is read or written.
 * Otherwise the launch count goes up by one, the first-launch time is stored if missing, and every
 * change is applied at the end whether or not the dialog appears.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.R;

import java.util.Timer;

public final class RateAppPrompt {
        static String packageName = "com.example.heartrateplus";
        private SettingsHelper utilz;

        public RateAppPrompt(MainActivity ctx, SettingsHelper util) {
            this.utilz = util;
            SharedPreferences prefs = ctx.getSharedPreferences("apprater", 0);
            SharedPreferences.Editor editor = prefs.edit();
            if (!prefs.getBoolean("dontshowagain", false)) {
                long launch_count = prefs.getLong("launch_count", 0) + 1;
                editor.putLong("launch_count", launch_count);
                Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                if (date_firstLaunch.longValue() == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }
                // The dialog shows only when all three hold: at least 7 launches, at least
                // 259200000 ms (72 hours) since the first launch, and enough history reported by
                // the helper. For example, a 7th launch 80 hours after the first qualifies, while
                // one at 48 hours does not.
                if (launch_count >= 7 && System.currentTimeMillis() >= date_firstLaunch + 259200000 && this.utilz.hasEnoughHistory()) {
                    // Schedules a StopMeasureTask to run one second later on a new Timer thread.
                    new Timer().schedule(new StopMeasureTask(this), 1000);
                    // Overwrites the static default, so later reads of packageName see the running
                    // app's package.
                    packageName = ctx.getPackageName();
                    AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
                    View v = LayoutInflater.from(ctx).inflate(R.layout.dialog_rate, null);
                    FrameLayout fl = new FrameLayout(ctx);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                    // Converts a 20 dp margin to pixels. At density 2.0 this is 20 * 2.0 + 0.5 =
                    // 40.5, truncated to 40.
                    params.topMargin = Math.round((int) ((this.utilz.density * 20.0f) + 0.5f));
                    params.leftMargin = Math.round((int) ((this.utilz.density * 20.0f) + 0.5f));
                    params.rightMargin = Math.round((int) ((this.utilz.density * 20.0f) + 0.5f));
                    v.setLayoutParams(params);
                    fl.addView(v);
                    alert.setTitle(String.format("Rate %s", "Pulse Oximeter"));
                    alert.setView(fl);
                    // Not cancelable, so the dialog closes only through one of its three buttons.
                    alert.setCancelable(false);
                    // The positive and neutral listeners get the same editor that is applied
                    // below. The negative listener gets none.
                    alert.setPositiveButton(String.format("Rate %s", "Pulse Oximeter"), new MarketRedirectClickListener(this, ctx, editor));
                    alert.setNegativeButton(R.string.later, new DismissClickListener(this));
                    alert.setNeutralButton(R.string.dont_show_again, new DontShowAgainClickListener(this, editor));
                    AlertDialog dialog = alert.create();
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();
                }
                editor.apply();
            }
        }
}

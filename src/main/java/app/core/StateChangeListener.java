package app.core;

import android.view.View;
import android.view.WindowManager;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen's drawer listener. Opening the drawer stops a running measurement, drops
 * keep-screen-on and hides the banner under the drawer; closing it shows the banner again.
 */
public final class StateChangeListener implements NavDrawer.DrawerListener {
    private final MainActivity activity;
    /** Set when opening hid a visible banner, so closing does not show one hidden for other reasons. */
    private boolean bannerHidden;

    public StateChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        EventBus.getDefault().post(new MessageEvent("STOP_MEASURE", -1));
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View banner = activity.findViewById(R.id.banner_container);
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            banner.setVisibility(View.INVISIBLE);
            bannerHidden = true;
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        View banner = activity.findViewById(R.id.banner_container);
        if (bannerHidden && banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
        bannerHidden = false;
    }
}

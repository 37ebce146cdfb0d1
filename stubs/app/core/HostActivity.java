// Stand-in for the support library's FragmentActivity/AppCompatActivity: a framework Activity with the members the app calls.
package app.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

public class HostActivity extends Activity {

    /** The fragment manager the app's fragments live in. */
    public FragmentManager getFragmentManagerCompat() {
        return getFragmentManager();
    }

    /** Makes the toolbar the activity's action bar. */
    public void setupToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

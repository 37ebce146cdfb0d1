/*
 * Inflates the shop layout and looks up its three purchase buttons and its toolbar once in the
 * constructor, so callers reach them through public fields. getRoot gives the inflated root for
 * the caller to show.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garteno.heartrate.R;

/** The shop layout (activity_remove_ads) and its views, as view binding makes them. */
public final class ActivityRemoveAdsBinding {
    private final LinearLayout rootView;
    public final Button purchaseAll;
    public final Button purchasePremium;
    public final Button purchaseHistory;
    public final AppToolbar toolbar;

    private ActivityRemoveAdsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.purchaseAll = find(rootView, R.id.purchase_all_button, Button.class);
        this.purchasePremium = find(rootView, R.id.purchase_premium_button, Button.class);
        this.purchaseHistory = find(rootView, R.id.purchase_history_button, Button.class);
        this.toolbar = find(rootView, R.id.toolbar, AppToolbar.class);
    }

    public static ActivityRemoveAdsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller must set or add getRoot
        // itself.
        return new ActivityRemoveAdsBinding((LinearLayout) inflater.inflate(R.layout.activity_remove_ads, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    private static <T extends View> T find(View root, int id, Class<T> cls) {
        View view = root.findViewById(id);
        // isInstance is false for a missing id (findViewById gives null) and also for a view of
        // the wrong type. Either case fails here with the id's resource name, for example when a
        // TextView stands under purchase_all_button.
        if (!cls.isInstance(view)) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return cls.cast(view);
    }
}

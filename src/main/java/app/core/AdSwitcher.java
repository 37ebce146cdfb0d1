/*
 * View switcher that owns an AdRequest and an AdController, and keeps the controller running only
 * while the view is both active and attached to a window. The constructor and stop() set the
 * active flag, and the attach and detach callbacks set the attached flag, each change calling
 * resume or pause. Touches reaching children are recorded in the request, and removing all views
 * also destroys any ad views among them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdSwitcher extends ViewSwitcher {
    final AdRequest settings;
    boolean interceptEnabled;
    private final AdController controller;

    public AdSwitcher(Context context, String unitId, String placement,
                      AdHost host1, AdHost host2) {
        super(context);
        this.settings = new AdRequest(context);
        this.settings.unitId = unitId;
        this.settings.placement = placement;
        this.interceptEnabled = true;

        // The controller gets the activity only when the context is one; any other context passes
        // null.
        AdController ctrl;
        if (context instanceof Activity) {
            ctrl = new AdController((Activity) context, this, host1, host2);
        } else {
            ctrl = new AdController(null, this, host1, host2);
        }

        this.controller = ctrl;
        // Marked active at once, but resume runs here only if already attached; otherwise
        // onAttachedToWindow resumes it later.
        ctrl.active = true;
        if (ctrl.attached) {
            ctrl.resume();
        }
    }

    public final void stop() {
        if (Log.isLoggable("Ads", 2)) {
            AdServices.config().get(ConfigKeys.verboseLogging);
        }

        AdController ctrl = this.controller;
        if (ctrl == null) {
            return;
        }

        // Clearing active keeps a later reattach from resuming the controller.
        ctrl.active = false;
        ctrl.pause();
    }

    public final void disableIntercept() {
        if (Log.isLoggable("Ads", 2)) {
            AdServices.config().get(ConfigKeys.verboseLogging);
        }
        // After this, touches are no longer recorded; nothing sets the flag back.
        interceptEnabled = false;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdController ctrl = this.controller;
        if (ctrl != null) {
            ctrl.attached = true;
            if (ctrl.active) {
                ctrl.resume();
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdController ctrl = this.controller;
        if (ctrl != null) {
            ctrl.attached = false;
            ctrl.pause();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.interceptEnabled) {
            this.settings.recordTouch(motionEvent);
        }
        // Returning false only observes the touch, so children still receive it.
        return false;
    }

    @Override
    public final void removeAllViews() {
        // Ad views are gathered first because the child list is empty after super.removeAllViews,
        // and each is destroyed only once it is out of the hierarchy.
        ArrayList adViews = new ArrayList();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child instanceof AdView) {
                adViews.add((AdView) child);
            }
        }

        super.removeAllViews();

        Iterator iter = adViews.iterator();
        while (iter.hasNext()) {
            AdView adView = (AdView) iter.next();
            adView.destroy();
        }
    }

    static final byte[] encodedStrings = {
            73, 80, -94, -80, 38, 11, -17, 2, 11, -6, -68, 69, 2,
            -2, 20, -13, -70, 72, -1, 15, 2, 2, -2, -12, -68, 69, 2, 16, -14,
            -1, 18, -4, 4, -81, 80, 0, -77, 66, 4, -29, 45, -16, 13, -7,
            -54, 38, 11, -17, 2, 11, -6, -68, 81, 0, 5, -9, 12, -10, 7, 0,
            -77, 78, 3, 0, -4, 12, -4, 4, -8, 6, -6, -70, 80, 0, -77, 66, 4,
            -29, 45, -16, 13, -7, -54, 42, -12, 2, 11, -6, -68, 69, 2,
            -2, 20, -13, -70, 72, -1, 15, 2, 2, -2, -12, -68, 69, 2, 16, -14,
            -1, 18, -4, 4, -81, 80, 0, -77, 66, 4, -29, 45, -16, 13, -7,
            -54};

    // Rebuilds a string from the delta-encoded table: each next character
    // is the previous one plus the table byte minus one.
    static String decodeString(short start, byte first, int lengthOffset) {
        byte[] encrypted = encodedStrings;
        // pos is advanced before each lookup, so reading starts at start+5 and the byte at start+4
        // is skipped.
        int pos = start + 4;
        int idx = 69 - first;
        // The first character is 69 minus first and the length is 42 minus lengthOffset; bytes
        // become characters through the String constructor with high byte zero.
        int len = 42 - lengthOffset;
        int i = 0;
        byte[] result = new byte[len];
        while (true) {
            result[i] = (byte) idx;
            pos++;
            i = i + 1;
            if (i == len) {
                return new String(result, 0);
            }
            idx = encrypted[pos] + idx - 1;
        }
    }
}

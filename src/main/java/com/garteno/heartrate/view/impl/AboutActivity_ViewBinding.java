/*
 * Fills AboutActivity's toolbar and two text-view fields from a root view, and clears them again
 * on unbind.
 */
package com.garteno.heartrate.view.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.Toolbar;
import app.core.Utils;
import com.garteno.heartrate.R;

public final class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity activity;

    public AboutActivity_ViewBinding(final AboutActivity activity, final View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.mVersionCode = Utils.findRequiredViewAsType(view, R.id.version_code, "field 'mVersionCode'", TextView.class);
        activity.mSensorInfo = Utils.findRequiredViewAsType(view, R.id.sensor_info, "field 'mSensorInfo'", TextView.class);
    }

    @Override
    public final void unbind() {
        final AboutActivity activity = this.activity;
        this.activity = null;
        if (activity != null) {
            activity.toolbar = null;
            activity.mVersionCode = null;
            activity.mSensorInfo = null;
        }
    }
}

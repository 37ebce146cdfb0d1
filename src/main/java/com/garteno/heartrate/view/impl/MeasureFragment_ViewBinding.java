/*
 * Binds the fragment's eight view fields to views in the inflated layout, looking each one up by
 * ID and expected type through Utils.findRequiredViewAsType. unbind reverses this by nulling the
 * same fields. The binding holds its target until unbind, so a second unbind finds it null and
 * throws.
 */
package com.garteno.heartrate.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garteno.heartrate.R;

import app.core.Utils;

public final class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  public MeasureFragment_ViewBinding(MeasureFragment target, View source) {
    this.target = target;

    // Each lookup passes a string naming the field being bound, along with the ID and the class
    // the view must have.
    target.lastResultTv = Utils.findRequiredViewAsType(source, R.id.sensor_state, "field 'lastResultTv'", TextView.class);
    target.topMessageTv = Utils.findRequiredViewAsType(source, R.id.measure_tv, "field 'topMessageTv'", TextView.class);
    target.bpmResultTv = Utils.findRequiredViewAsType(source, R.id.bpm_tv, "field 'bpmResultTv'", TextView.class);
    target.bpmUnitTv = Utils.findRequiredViewAsType(source, R.id.bpm_unit_tv, "field 'bpmUnitTv'", TextView.class);
    target.spo2ResultTv = Utils.findRequiredViewAsType(source, R.id.spo2_tv, "field 'spo2ResultTv'", TextView.class);
    target.spo2UnitTv = Utils.findRequiredViewAsType(source, R.id.spo2_unit_tv, "field 'spo2UnitTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
    target.heartImg = Utils.findRequiredViewAsType(source, R.id.heart_img, "field 'heartImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeasureFragment target = this.target;
    // The target is cleared before the fields are nulled, so this binding cannot be unbound again;
    // afterwards the fragment's view fields all read null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastResultTv = null;
    target.topMessageTv = null;
    target.bpmResultTv = null;
    target.bpmUnitTv = null;
    target.spo2ResultTv = null;
    target.spo2UnitTv = null;
    target.progressBar = null;
    target.heartImg = null;
  }
}

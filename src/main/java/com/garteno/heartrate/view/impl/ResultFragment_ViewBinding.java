/*
 * Fills a ResultFragment's view fields from an inflated view tree and later clears them. The
 * constructor looks up fifteen views by resource id in source through
 * Utils.findRequiredViewAsType, typed as Toolbar, TextView, ImageButton or EditText, and stores
 * each straight into the fragment's field. The binder keeps the fragment so that unbind can reach
 * it later. unbind may be called only once after construction: it drops the stored fragment, then
 * sets every bound field back to null.
 */
package com.garteno.heartrate.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garteno.heartrate.R;

import app.core.Toolbar;
import app.core.Utils;

/**
 * Binds the result dialog's views by the ids in fragment_result, which are named like the fields.
 */
public final class ResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private ResultFragment target;

  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    // Each lookup writes into a field of target directly, so those fields must be visible to this
    // class; the quoted string names the field the view is meant for.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bpmText = Utils.findRequiredViewAsType(source, R.id.bpmText, "field 'bpmText'", TextView.class);
    target.spo2Text = Utils.findRequiredViewAsType(source, R.id.spo2Text, "field 'spo2Text'", TextView.class);
    target.resulDateText = Utils.findRequiredViewAsType(source, R.id.resulDateText, "field 'resulDateText'", TextView.class);
    // The five ImageButtons bound here pair by name with the five TextViews bound after them.
    target.beforeExBtn = Utils.findRequiredViewAsType(source, R.id.beforeExBtn, "field 'beforeExBtn'", ImageButton.class);
    target.afterExBtn = Utils.findRequiredViewAsType(source, R.id.afterExBtn, "field 'afterExBtn'", ImageButton.class);
    target.generalExBtn = Utils.findRequiredViewAsType(source, R.id.generalExBtn, "field 'generalExBtn'", ImageButton.class);
    target.restBtn = Utils.findRequiredViewAsType(source, R.id.restBtn, "field 'restBtn'", ImageButton.class);
    target.heavyExBtn = Utils.findRequiredViewAsType(source, R.id.heavyExBtn, "field 'heavyExBtn'", ImageButton.class);
    target.beforeExTxt = Utils.findRequiredViewAsType(source, R.id.beforeExTxt, "field 'beforeExTxt'", TextView.class);
    target.afterExTxt = Utils.findRequiredViewAsType(source, R.id.afterExTxt, "field 'afterExTxt'", TextView.class);
    target.generalExTxt = Utils.findRequiredViewAsType(source, R.id.generalExTxt, "field 'generalExTxt'", TextView.class);
    target.restTxt = Utils.findRequiredViewAsType(source, R.id.restTxt, "field 'restTxt'", TextView.class);
    target.heavyExTxt = Utils.findRequiredViewAsType(source, R.id.heavyExTxt, "field 'heavyExTxt'", TextView.class);
    target.noteEditText = Utils.findRequiredViewAsType(source, R.id.noteEditText, "field 'noteEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's views can still be reset
    // once this.target is null.
    ResultFragment target = this.target;
    // A second call finds null here and fails, which makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these set to null the fragment no longer holds the views, so a later read gets null
    // rather than a view from a discarded layout.
    target.toolbar = null;
    target.bpmText = null;
    target.spo2Text = null;
    target.resulDateText = null;
    target.beforeExBtn = null;
    target.afterExBtn = null;
    target.generalExBtn = null;
    target.restBtn = null;
    target.heavyExBtn = null;
    target.beforeExTxt = null;
    target.afterExTxt = null;
    target.generalExTxt = null;
    target.restTxt = null;
    target.heavyExTxt = null;
    target.noteEditText = null;
  }
}

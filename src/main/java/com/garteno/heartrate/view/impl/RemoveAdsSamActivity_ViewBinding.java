/*
 * Fills the activity's three buy buttons and its toolbar from a source view, looking each one up
 * by id and expected type through Utils.findRequiredViewAsType, with a label naming the field it
 * fills.
 */
package com.garteno.heartrate.view.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.core.AppToolbar;
import app.core.Utils;

public final class RemoveAdsSamActivity_ViewBinding implements Unbinder {
  private RemoveAdsSamActivity target;

  public RemoveAdsSamActivity_ViewBinding(RemoveAdsSamActivity target, View source) {
    this.target = target;

    // All four fields are assigned in the constructor, so they are set as soon as a binding is
    // built.
    target.button_platinum = Utils.findRequiredViewAsType(source, 2131624108, "field 'button_platinum'", Button.class);
    target.button_premium = Utils.findRequiredViewAsType(source, 2131624114, "field 'button_premium'", Button.class);
    target.button_history = Utils.findRequiredViewAsType(source, 2131624120, "field 'button_history'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131624088, "field 'toolbar'", AppToolbar.class);
  }
}

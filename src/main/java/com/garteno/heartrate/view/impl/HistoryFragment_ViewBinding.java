/*
 * Binds and unbinds HistoryFragment's filter reset button and filter icon: the constructor looks
 * both views up by id in the given root view and stores them on the fragment, and unbind clears
 * them.
 */
package com.garteno.heartrate.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.core.Utils;
import com.garteno.heartrate.R;

public final class HistoryFragment_ViewBinding
  implements Unbinder
{
  private HistoryFragment target;
  
  public HistoryFragment_ViewBinding(HistoryFragment fragment, View view)
  {
    this.target = fragment;
    fragment.filterResetBtn = Utils.findRequiredViewAsType(view, R.id.filter_reset_btn, "field 'filterResetBtn'", Button.class);
    fragment.filterIcon = Utils.findRequiredViewAsType(view, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    HistoryFragment fragment = this.target;
    // The target is cleared first, so a second unbind finds it null and fails on the field writes.
    this.target = null;
    fragment.filterResetBtn = null;
    fragment.filterIcon = null;
  }
}

/*
 * Help screen fragment: it fills its preference manager and presenter factory through a members
 * injector, hands that factory to its MVP base class, picks a sensor or a plain help layout from
 * preferences, and refreshes itself whenever it becomes visible.
 */
package com.garteno.heartrate.view.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppComponent;
import app.core.AppComponent2;
import app.core.PromoModel;
import app.core.DaggerRegistry;
import app.core.HelpFragmentMembersInjector;
import app.core.HelpPresenter;
import javax.inject.Inject;
import app.core.MvpFragment;
import app.core.PresenterFactory;

import app.core.PresenterModule;
import com.garteno.heartrate.R;

public final class HelpFragment
  extends MvpFragment<HelpPresenter, Object>
{
  @Inject
  public PromoModel.PrefManager mPrefManager;
  @Inject
  public PresenterFactory<HelpPresenter> mPresenterFactory;
  
  @Override
  protected final void injectComponent(AppComponent component)
  {
    HelpFragmentMembersInjector.Builder builder = new HelpFragmentMembersInjector.Builder((byte) 0);
    // A null component fails here, and any component that is not an AppComponent2 fails on the
    // cast below with ClassCastException.
    if (component == null) {
      throw new NullPointerException();
    }
    builder.component = ((AppComponent2)component);
    builder.module = new PresenterModule();
    if (builder.module == null) {
      builder.module = new PresenterModule();
    }
    // Registration happens before inject, which fills mPrefManager and mPresenterFactory.
    DaggerRegistry.Registrar.register(builder.component, AppComponent2.class);
    new HelpFragmentMembersInjector(builder.module, builder.component, (byte) 0).inject(this);
  }
  
  @Override
  protected final PresenterFactory<HelpPresenter> getPresenterFactory()
  {
    return this.mPresenterFactory;
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group)
  {
    // The sensor layout needs hrmSensor true and hardwareSensorEnable not false; for example, with
    // hrmSensor true and hardwareSensorEnable never stored, the default true selects the sensor
    // layout.
    if (this.mPrefManager.settings.preferences.getBoolean("hrmSensor", false) && this.mPrefManager.settings.preferences.getBoolean("hardwareSensorEnable", true)) {
      return inflater.inflate(R.layout.fragment_help_sensor, group, false);
    }
    return inflater.inflate(R.layout.fragment_help, group, false);
  }
  
  @Override
  public final void onVisibilityChanged(boolean visible)
  {
    super.onVisibilityChanged(visible);
    refreshOnVisible();
  }
}

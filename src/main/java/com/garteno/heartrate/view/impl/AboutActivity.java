/*
 * Shows the About screen. onCreate binds the layout, sets up the toolbar and asks the presenter to
 * load its info. onTokenSaved and onAuthError write the text they receive into the version-code
 * and sensor-info views. injectComponent fills mPresenterFactory, which providePresenterFactory
 * hands to BaseActivity.
 */
package com.garteno.heartrate.view.impl;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AboutActivityMembersInjector;
import app.core.ActivityModule;
import app.core.AppComponent;
import app.core.AppComponent2;
import app.core.AuthCallback;
import app.core.DaggerRegistry;
import javax.inject.Inject;
import app.core.PresenterFactory;
import app.core.ProtoParser;
import app.core.Toolbar;
import com.garteno.heartrate.R;

public final class AboutActivity extends BaseActivity<ProtoParser, AuthCallback> implements AuthCallback {
    @Inject
    public PresenterFactory<ProtoParser> mPresenterFactory;

    @BindView(R.id.version_code)
    TextView mVersionCode;
    @BindView(R.id.sensor_info)
    TextView mSensorInfo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        // Binding must come before the toolbar calls because it fills the toolbar field;
        // exceptions from setup or loadInfo are caught, so the layout still shows.
        ButterKnife.bind(this);
        try {
            this.setupToolbar(this.toolbar);
            this.toolbar.setTitle(R.string.title_about);
            this.presenter.loadInfo();
        }
        catch (Exception ex) {}
    }

    @Override
    protected final void injectComponent(final AppComponent appComponent) {
        final AboutActivityMembersInjector.Builder builder = new AboutActivityMembersInjector.Builder((byte)0);
        if (appComponent == null) {
            throw new NullPointerException();
        }
        builder.component = (AppComponent2)appComponent;
        builder.module = new ActivityModule(this);
        DaggerRegistry.Registrar.register(builder.module, ActivityModule.class);
        DaggerRegistry.Registrar.register(builder.component, AppComponent2.class);
        final AboutActivityMembersInjector aboutActivityMembersInjector = new AboutActivityMembersInjector(builder.module, builder.component, (byte)0);
        aboutActivityMembersInjector.inject(this);
    }

    @Override
    protected final PresenterFactory<ProtoParser> providePresenterFactory() {
        return this.mPresenterFactory;
    }

    @Override
    public final void onTokenSaved(final String text) {
        this.mVersionCode.setText(text);
    }

    @Override
    public final void onAuthError(final String text) {
        this.mSensorInfo.setText(text);
    }

    /**
     * The toolbar's home button acts like Back; any other item is passed to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
}

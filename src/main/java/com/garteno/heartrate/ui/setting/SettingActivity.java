/*
 * Hosts the settings screen: on a fresh start it places the settings fragment into the container
 * under a fixed tag, and it wires the toolbar so the home arrow acts as back. Activity results and
 * permission results are passed on to every fragment the fragment manager holds, so the fragments
 * that started those requests receive them. Dependencies come from a component injector built with
 * the settings module. The PDF preview is shown as a dialog fragment that replaces any earlier one
 * with the same tag.
 */
package com.garteno.heartrate.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garteno.pulseoximeter.R;

import o.AppComponent;
import o.ActivityModule;
import o.Inject;
import o.PdfPreviewFragment;
import o.PurchaseStatus;
import o.SettingFragment;
import o.SettingModule;
import o.SettingsComponent;
import o.ViewModelFactory;
import o.Injectable;
import o.ComponentInjector;
import o.BaseActivity;

public final class SettingActivity extends BaseActivity {

    public final String tag = SettingActivity.class.getSimpleName();

    @Inject
    SettingsComponent settingsComponent;
    @Inject
    AppComponent appComponent;
    @Inject
    ActivityModule activityModule;

    @Inject
    ViewModelFactory viewModelFactory;

    @Inject
    PurchaseStatus calendarPreference;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives the result, not only the one that made the request, so
        // each fragment must check the request code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // After recreation the fragment manager restores the fragment on its own; adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("SETTING_FRAGMENT");
            if (fragment == null) {
                fragment = new SettingFragment();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.setting_container, fragment, "SETTING_FRAGMENT");
            ft.commit();
        }
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in setupToolbar, and it is handled exactly like the
        // back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public AppComponent getActivityComponent() {
        return appComponent;
    }


    @Override
    public void inject(Injectable injectable) {
        // The injectable argument is handed to the builder, but the activity itself is the target
        // that receives the injected fields.
        ComponentInjector.builder()
                .injectable(injectable)
                .module(new SettingModule())
                .build().inject(this);
    }

    @Override
    public void showPdfPreview() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag("PDF_PREVIEW_FRAGMENT");
        if (prev != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove((PdfPreviewFragment) prev);
            ft.commit();
            // Running the removal at once makes sure the old dialog is gone before show adds a new
            // one under the same tag, so the tag lookup never finds two.
            getSupportFragmentManager().executePendingTransactions();
        }

        DialogFragment fragment = new PdfPreviewFragment();
        try {
            fragment.show(getSupportFragmentManager(), "PDF_PREVIEW_FRAGMENT");
        } catch (IllegalStateException ee)
        {
            // Showing can fail once the state is saved; the preview is then skipped.
        }
    }


    public final void setupToolbar(
    ) {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Home, up and title flags are combined so the toolbar shows the title together with a
        // back arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}

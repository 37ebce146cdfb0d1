package com.garteno.heartrate.ui.about;

import android.os.Bundle;
import android.view.MenuItem;

import com.garteno.pulseoximeter.R;

import o.AboutBinding;
import o.AboutObserver;
import o.AboutView;
import o.AppComponent;
import o.DependencyInjector;
import o.Inject;
import o.Injectable;
import o.BaseActivity;

public final class AboutActivity extends BaseActivity implements AboutView {
   public AboutBinding binding;

   @Inject
   AppComponent presenter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must be inflated before setContentView, because its root view is the content
      // and setupToolbar reads its toolbar.
      binding = AboutBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      setupToolbar();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // After this, any late setVersion or setCopyright call would throw a NullPointerException.
      binding = null;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The home id is the toolbar's up arrow, enabled by the display options in setupToolbar.
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public AppComponent getPresenter() {
      return presenter;
   }

   @Override
   public void setVersion(String version) {
      binding.versionText.setText(version);
   }

   @Override
   public void setCopyright(String copyright) {
      binding.copyrightText.setText(copyright);
   }

   @Override
   public void bindData(Injectable injectable) {
      DependencyInjector.builder().attach(injectable).observe(new AboutObserver(this)).build().perform(this);
   }

   public final void setupToolbar() {
      try {
         setSupportActionBar(binding.toolbar);
         binding.toolbar.setTitle(R.string.about_name);
         // show home, home-as-up and title
         getSupportActionBar().setDisplayOptions(14);
      } catch (Exception ignored) {
      }
   }
}

/*
 * Shared base for the app's MVP activities: it injects dependencies, attaches a presenter holder
 * in onCreate, and binds the presenter in onStart or, if the presenter arrives later, in
 * setPresenter, then unbinds and releases it in onStop. It also keeps one banner ad inside
 * banner_container, pausing, resuming and destroying it with the lifecycle and hiding it when the
 * PLATINUM_TAG or PREMIUM_TAG preference is set. Consent handling requests consent status and
 * loads a consent form, and the stored consent status decides whether ad requests ask for
 * non-personalized ads. Firebase Analytics is fetched from the App on each resume and used by
 * logEvent.
 */
package com.garteno.heartrate.view.impl;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewManager;
import android.widget.LinearLayout;

import com.garteno.heartrate.App;
import com.garteno.heartrate.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppComponent;
import app.core.PromoModel;
import app.core.AdRequest;
import app.core.BannerAdSize;
import app.core.BannerAdView;
import app.core.BaseActivityLayoutHelper;
import app.core.ConsentFormCallback;
import app.core.ConsentInfoCallback;
import app.core.DismissClickListener;
import app.core.HandlerCallback;
import javax.inject.Inject;
import app.core.MvpActivity;
import app.core.MvpDelegate;
import app.core.Presenter;
import app.core.PresenterFactory;
import app.core.PresenterHolder;
import app.core.PresenterHolderImpl;
import app.core.PresenterCallbacks;
import app.core.RemoveAdsClickListener;
import app.core.SettingsHelper;

public abstract class BaseActivity<P extends Presenter<V>, V> extends MvpActivity
  implements PresenterCallbacks
{
  private static final String TAG = BaseActivity.class.getSimpleName();
  protected P presenter;
  /**
   * Set when onStart runs before a presenter exists, so that setPresenter can do the deferred
   * bind.
   */
  private final AtomicBoolean pendingStart = new AtomicBoolean(false);
  private boolean pendingFlag = false;
  /**
   * Messages posted to this handler are processed by a HandlerCallback built with this activity.
   */
  public Handler handler = new Handler(new HandlerCallback(this));
  /**
   * Assigned only in onResume, so calling logEvent before the first onResume dereferences null.
   */
  protected FirebaseAnalytics firebaseAnalytics;
  @Inject
  public PromoModel.PrefManager mPrefManager;
  @Inject
  public PromoModel.DataManager mDataManager;
  /**
   * Null until loadAd first runs; loadAd replaces it on every later call.
   */
  BannerAdView adView;
  public ConsentForm consentForm;
  @Inject
  public SettingsHelper mUtils;
  /**
   * True from onCreate until the first bind, so restore learns whether this is the first bind
   * since creation.
   */
  private boolean firstStart;
  AlertDialog alertDialog = null;
  /**
   * Read only by decrypt; loadAd also passes entries of it as decrypt's arguments.
   */
  private static final byte[] ENCODED_DATA = { 12, 33, -1, -59, -2, -52, 52, 15, 0, -67, 67, 5, -19, -53, 11, -1, 2, -4, -5, 0, 2, 1, 0, -3, 0, 7, 1, -6, 3, -5, -1, 8, -7, 4, 5, -8, 6, -6, 2, 1, -2 };
  
  public static String getTag()
  {
    return TAG;
  }
  
  public static BannerAdView getAdView(MainActivity activity)
  {
    return activity.adView;
  }
  
  public static AlertDialog getAlertDialog(BaseActivity activity)
  {
    return activity.alertDialog;
  }
  
  protected abstract void injectComponent(AppComponent component);
  
  protected abstract PresenterFactory<P> providePresenterFactory();
  
  @Override
  public final void setPresenter(Object presenter)
  {
    this.presenter = (P) presenter;
    // compareAndSet binds only if onStart already ran without a presenter, and it clears the flag
    // so a second setPresenter in the same start does not bind again.
    if (this.pendingStart.compareAndSet(true, false)) {
      bindPresenter();
    }
  }
  
  protected final void showRemoveAdsDialog()
  {
    // OK dismisses through DismissClickListener; the neutral button uses the same
    // RemoveAdsClickListener as showPremiumDialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(R.string.remove_ads_message);
    builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));
    builder.setNeutralButton(R.string.remove_ads, new RemoveAdsClickListener(this));
    builder.show();
  }
  
  // The offer for a premium-only feature (the longer history ranges); its neutral button opens the shop.
  protected final void showPremiumDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(com.garteno.heartrate.R.string.premium_message);
    builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));
    builder.setNeutralButton(com.garteno.heartrate.R.string.upgrade, new RemoveAdsClickListener(this));
    builder.show();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Reset on every creation, including recreation after a configuration change, so the next bind
    // passes true to restore.
    this.firstStart = true;
    injectComponent(((App)getApplication()).appComponent);
    // The holder's flags are set before attach(); with bindOnStart and autoRestore off, attaching
    // and restoring are done by onStart and setPresenter here.
    PresenterHolder holder = getMvpDelegate().createHolder(this);
    holder.retain = true;
    holder.bindOnStart = false;
    holder.autoRestore = false;
    holder.attach();
  }
  
  @Override
  public final PresenterHolder<P> createPresenterHolder()
  {
    return new PresenterHolderImpl<>(this, providePresenterFactory());
  }
  
  @Override
  public final void releasePresenter()
  {
    this.presenter = null;
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
    // The banner exists only after loadAd, so pause, resume and destroy are each guarded against
    // null.
    if (this.adView != null) {
      this.adView.pause();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.adView != null) {
      this.adView.destroy();
    }
    // Dismissed and cleared so that no consent form from this instance outlives it.
    if (this.consentForm != null)
    {
      this.consentForm.dismiss();
      this.consentForm = null;
    }
  }
  
  public final void logEvent(String action, String eventName, String label)
  {
    // Every event carries a fixed value of 0, with action and label stored as strings under the
    // given event name.
    Bundle bundle = new Bundle();
    bundle.putString("action", action);
    bundle.putString("label", label);
    bundle.putLong("value", 0L);
    firebaseAnalytics.logEvent(eventName, bundle);
  }
  
  @Override
  protected void onResume()
  {
    // Fetched before super.onResume, and the screen is reported under the simple class name of the
    // running subclass.
    firebaseAnalytics = ((App)getApplication()).firebaseAnalytics;
    firebaseAnalytics.setCurrentScreen(this, getClass().getSimpleName(), null);
    super.onResume();
    if (this.adView != null)
    {
      this.adView.resume();
      SettingsHelper utils = this.mUtils;
      // A paid flag hides the banner (8 is View.GONE) right after it has been resumed.
      if (utils.prefManager.storage.sharedPreferences.getBoolean("PLATINUM_TAG", false)
          || utils.prefManager.storage.sharedPreferences.getBoolean("PREMIUM_TAG", false)) {
        this.adView.setVisibility(8);
      }
    }
    SettingsHelper utils = this.mUtils;
    if (!utils.prefManager.storage.sharedPreferences.getBoolean("PLATINUM_TAG", false)
        && !utils.prefManager.storage.sharedPreferences.getBoolean("PREMIUM_TAG", false)) {
      SettingsHelper.isNetworkAvailable(this);
    }
    if (SettingsHelper.isNetworkAvailable(this) && mPrefManager.settings.preferences.getBoolean("GettingStartedWasShown", false))
    {
      SettingsHelper helper = this.mUtils;
      if (!helper.prefManager.storage.sharedPreferences.getBoolean("PLATINUM_TAG", false)) {
        helper.prefManager.storage.sharedPreferences.getBoolean("PREMIUM_TAG", false);
      }
    }
  }
  
  // Replaces any existing banner with a new one, or hides the ad container for premium users.
  public final void loadAd()
  {
    LinearLayout layout = findViewById(R.id.banner_container);
    // Both the container and shouldShowAds() must hold; otherwise control drops to the hiding
    // branch at the end.
    if ((layout != null) && (this.mUtils.shouldShowAds()))
    {
      LinearLayout container = findViewById(R.id.banner_container);
      if (container == null) {
        return;
      }
      // The previous banner is removed from its parent and destroyed first, so repeated calls
      // leave a single banner in the container.
      if (this.adView != null)
      {
        ViewManager parent = (ViewManager)this.adView.getParent();
        if (parent != null) {
          parent.removeView(this.adView);
        }
        this.adView.destroy();
      }
      this.adView = new BannerAdView(this);
      String adUnitId;
      // The stored ADMOB_ID is used only when use_backup_ads_id is true and the ID differs from
      // the "none" default; for example, with backup on but no ADMOB_ID stored, the read gives
      // "none" and the decrypt result is used.
      if (mPrefManager.settings.preferences.getBoolean("use_backup_ads_id", false)
          && !mPrefManager.storage.sharedPreferences.getString("ADMOB_ID", "none").equals("none")) {
        adUnitId = mPrefManager.storage.sharedPreferences.getString("ADMOB_ID", "none");
      } else {
        adUnitId = decrypt(ENCODED_DATA[8], ENCODED_DATA[2], ENCODED_DATA[8]).intern();
      }
      this.adView.setAdUnitId(adUnitId);
      this.adView.setAdSize(BannerAdSize.BANNER);
      this.adView.setAdListener(new BaseActivityLayoutHelper(this, container));
      AdRequest.Builder builder = new AdRequest.Builder();
      builder.params.testDevices.add("");
      AdRequest request = new AdRequest(builder, (byte) 0);
      // In the EEA with a NON_PERSONALIZED consent status, the request is rebuilt with the npa=1
      // extra for the AdMob adapter, which asks for non-personalized ads.
      if (this.mPrefManager.isInEea()
          && ConsentInformation.getInstance(this).getConsentStatus().toString().equalsIgnoreCase("NON_PERSONALIZED"))
      {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        AdRequest.Builder npaBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        npaBuilder.params.testDevices.add("");
        request = new AdRequest(npaBuilder, (byte) 0);
      }
      this.adView.loadAd(request);
      container.addView(this.adView);
      return;
    }
    // Reached when ads are off or no container exists; the container is hidden only for a paid
    // flag, so if shouldShowAds() is false for another reason, the container stays visible.
    if (layout != null)
    {
      SettingsHelper utils = this.mUtils;
      if (utils.prefManager.storage.sharedPreferences.getBoolean("PLATINUM_TAG", false)
          || utils.prefManager.storage.sharedPreferences.getBoolean("PREMIUM_TAG", false)) {
        layout.setVisibility(8);
      }
    }
  }
  
  // Rebuilds a string from running sums over ENCODED_DATA.
  private static String decrypt(byte start, short offset, short length)
  {
    // The first output byte is the seed start*3+99. Each later byte adds the next table entry,
    // beginning at offset+5 because index is incremented before it is read. The output length is
    // length*4+38, so length 0 gives 38 bytes. Reading past the table throws
    // ArrayIndexOutOfBoundsException.
    int index = offset + 4;
    int value = start * 3 + 99;
    int pos = 0;
    int size = length * 4 + 38;
    byte[] data = ENCODED_DATA;
    byte[] result = new byte[size];
    int last = size - 1;
    while (true)
    {
      index++;
      result[pos] = (byte) value;
      if (pos++ == last) {
        // The String(byte[], int) constructor turns each byte into one char whose high byte is 0.
        return new String(result, 0);
      }
      value += data[index];
    }
  }
  
  protected final void requestConsentInfo()
  {
    // Skipped when there is no network; otherwise the outcome of the update arrives in
    // ConsentInfoCallback.
    if (SettingsHelper.isNetworkAvailable(this)) {
      ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[] { "pub-0000000000000000" }, new ConsentInfoCallback(this));
    }
  }
  
  public final void loadConsentForm()
  {
    URL privacyUrl = null;
    try
    {
      privacyUrl = new URL("http://privacy.example/privacy.html");
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    // Kept in the field so that onDestroy can dismiss it; load() only starts loading the form.
    this.consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormCallback(this)).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build();
    this.consentForm.load();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    // onStart may run before the holder delivers a presenter; the flag moves the bind into
    // setPresenter.
    if (this.presenter == null)
    {
      this.pendingStart.set(true);
      return;
    }
    bindPresenter();
  }
  
  private void bindPresenter()
  {
    assert this.presenter != null;
    // attach comes before restore so the view is set when state is restored; clearing firstStart
    // makes every later start report false.
    this.presenter.attach((V) this);
    this.presenter.restore(this.firstStart);
    this.firstStart = false;
  }
  
  @Override
  protected void onStop()
  {
    if (this.presenter != null)
    {
      // Unbind and release run before super.onStop; the next onStart binds again only once a
      // presenter is set.
      this.presenter.unbind();
      this.presenter.release();
    }
    super.onStop();
  }
}

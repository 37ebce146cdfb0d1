/*
 * Coordinates ad loading state under shared locks and schedules delayed work on the main thread.
 * onResponse runs under the slot's state lock and does nothing when the tracker reports state -1
 * or 1. Otherwise it resets the count, loads the stored request and makes the tracker current.
 * StringRes.onComplete swaps the owner's current listener under the owner's lock and disposes a
 * different previous one. DeferredRunner posts a runnable after a delay, ignores schedule calls
 * while one is pending, and holds the post back while paused until resume replays it.
 */
package app.core;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdResponseHandler implements Factory, EventHandler {
  /**
   * Supplies the state lock, counter, loader and tracker that onResponse reads and writes.
   */
  private Handler2 slot;
  private Config request;

  /**
   * Leaves slot and request null, so only create() suits an instance built this way, because
   * onResponse dereferences slot.
   */
  public AdResponseHandler() {
  }

  public AdResponseHandler(Handler2 slot, Config request) {
    this.slot = slot;
    this.request = request;
  }

  @Override
  public final void onResponse(AdView adView, Map<String, String> responseParams) {
    synchronized (this.slot.state.lock) {
      // States -1 and 1 end the call with nothing changed, so count, loader and current keep their
      // prior values.
      if (this.slot.tracker.getState() == -1 || this.slot.tracker.getState() == 1) {
        return;
      }

      // All four updates happen inside the lock, so code taking the same lock sees the count,
      // loaded request and current tracker change together.
      this.slot.state.count = 0;
      this.slot.state.loader.load(this.request);
      this.slot.tracker.setRequest(this.request);
      this.slot.state.current = this.slot.tracker;
      // Level 2 is Log.VERBOSE, so the log call runs only when verbose logging is enabled for the
      // Ads tag.
      if (Log.isLoggable("Ads", 2)) {
        ServiceLocator.getAsManager().log(AdConfigKeys.logKey);
      }
    }

  }

  @Override
  public final Object create() {
    // Returns a new AdThreadRunner on each call, and DeferredRunner.create casts the result to
    // that type.
    return new AdThreadRunner();
  }

  /**
   * Each index constant selects a position in the array that follows it; for example,
   * LoadingImageView_circleCrop = 2 picks the third entry of LoadingImageView.
   */
  public static final class Styleable {
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int[] LoadingImageView = new int[]{2130772231, 2130772232, 2130772233};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] AdsAttrs = new int[]{2130772005, 2130772006, 2130772007};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    public static final int[] SignInButton = new int[]{2130772292, 2130772293, 2130772294};
  }

  public static final class StringRes implements Factory, Completable {
    private AdLoaderSource owner;
    private Callback listener;

    public StringRes() {
    }

    public StringRes(AdLoaderSource owner, Callback listener) {
      this.owner = owner;
      this.listener = listener;
    }

    @Override
    public final void onComplete(Object result) {
      // Example: if owner.current is listener A and this holds B, then A is disposed, with a
      // verbose log, and B becomes current. If current is null or already B, which is checked by
      // reference, nothing is disposed.
      synchronized (this.owner.lock) {
        // The count is reset on every completion, whether or not the listener changes.
        this.owner.count = 0;
        if (this.owner.current != null && this.listener != this.owner.current) {
          if (Log.isLoggable("Ads", 2)) {
            ServiceLocator.getAsManager().log(AdConfigKeys.logKey);
          }

          this.owner.current.dispose();
        }

        this.owner.current = this.listener;
      }
    }

    @Override
    public final Object create() {
      return new ResultHolder();
    }

    public static final int common_signin_button_text_long = 2131165217;
    public static final int s1 = 2131165218;
    public static final int s2 = 2131165219;
    public static final int s3 = 2131165220;
    public static final int s4 = 2131165221;
    public static final int s5 = 2131165222;
    public static final int s6 = 2131165223;

    public static final int common_signin_button_text = 2131165216;
    public static final int common_google_play_services_enable_button = 2131165201;
    public static final int common_google_play_services_enable_text = 2131165202;
    public static final int common_google_play_services_enable_title = 2131165203;
    public static final int common_google_play_services_install_button = 2131165204;
    public static final int common_google_play_services_install_text = 2131165205;
    public static final int common_google_play_services_install_title = 2131165206;
    public static final int common_google_play_services_notification_ticker = 2131165207;
    public static final int common_google_play_services_unknown_issue = 2131165208;
    public static final int common_google_play_services_unsupported_text = 2131165209;
    public static final int common_google_play_services_update_button = 2131165210;
    public static final int common_google_play_services_update_text = 2131165211;
    public static final int common_google_play_services_update_title = 2131165212;
    public static final int common_google_play_services_updating_text = 2131165213;
    public static final int common_google_play_services_wear_update_text = 2131165214;
    public static final int common_open_on_phone = 2131165215;
    public static final byte[] bytes = null;
  }

  @Keep2
  public static final class DeferredRunner implements Factory {
    public static final int googleg_standard_color_18 = 2130837633;
    public static final int common_google_signin_btn_icon_light_focused = 2130837604;
    public static final int common_google_signin_btn_text_dark_focused = 2130837608;
    public static final int common_google_signin_btn_icon_disabled = 2130837602;
    public static final int common_google_signin_btn_icon_light_normal_background = 2130837606;
    public static final int common_google_signin_btn_icon_dark = 2130837598;
    public static final int common_google_signin_btn_text_dark = 2130837607;
    public static final int common_google_signin_btn_icon_light = 2130837603;
    public static final int common_google_signin_btn_text_light = 2130837612;
    public static final int common_full_open_on_phone = 2130837597;
    public static final int common_google_signin_btn_text_disabled = 2130837611;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2130837601;
    public static final int googleg_disabled_color_18 = 2130837632;
    public static final int common_google_signin_btn_text_light_normal_background = 2130837615;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837599;
    public static final int common_google_signin_btn_text_light_normal = 2130837614;
    public static final int common_google_signin_btn_text_dark_normal = 2130837609;
    public static final int common_google_signin_btn_text_dark_normal_background = 2130837610;
    public static final int common_google_signin_btn_icon_light_normal = 2130837605;
    public static final int common_google_signin_btn_text_light_focused = 2130837613;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837600;
    public TaskHandler handler;
    public boolean paused;
    public DelayedRetry runnable;
    /**
     * Saved by schedule so that resume can reuse it; the full delay is applied again, not whatever
     * was left of it.
     */
    public long delayMs;
    /**
     * Set by schedule; while it is true, further schedule calls are ignored along with their
     * target and delay.
     */
    public boolean pending;
    public AdRequest2 timer;

    public DeferredRunner() {
      this.pending = false;
      this.paused = false;
      this.delayMs = 0L;
    }

    /**
     * Posts through a new TaskHandler bound to MainThread.looper.
     */
    public DeferredRunner(BaseAdView adView) {
      this(adView, new TaskHandler(MainThread.looper));
    }

    private DeferredRunner(BaseAdView adView, TaskHandler handler) {
      this.pending = false;
      this.paused = false;
      this.delayMs = 0L;
      this.handler = handler;
      // The runnable gets only a weak reference, so a pending post does not by itself keep the
      // view reachable.
      WeakReference reference = new WeakReference<>(adView);
      this.runnable = new DelayedRetry(this, reference);
    }

    /**
     * Example: schedule(t, 500) while paused stores t and 500 and posts nothing. resume() then
     * clears paused and pending and calls schedule(t, 500), which posts the runnable with a 500 ms
     * delay.
     */
    public final void resume() {
      this.paused = false;
      if (this.pending) {
        // Cleared first because schedule returns early while pending is true.
        this.pending = false;
        this.schedule(this.timer, this.delayMs);
      }

    }

    public final void schedule(AdRequest2 target, long delay) {
      if (!this.pending) {
        this.timer = target;
        this.pending = true;
        this.delayMs = delay;
        if (!this.paused) {
          // While paused, the post is skipped but pending stays true, so resume can replay it.
          this.handler.mainHandler.postDelayed(this.runnable, delay);
        }
      }

    }

    @Override
    public final Object create() {
      // Builds the runner through a fresh AdResponseHandler and wraps it with a null first
      // argument.
      AdThreadRunner runner = (AdThreadRunner) new AdResponseHandler().create();
      return new ProviderFactory(null, runner);
    }
  }
}

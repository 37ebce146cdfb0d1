/*
 * Settings screen that loads one of two preference XML files depending on premium status and the
 * EEA flag, attaches listener objects to each preference, and drives the shared GoogleFitStorage
 * singleton through the activity lifecycle. onCreate attaches the storage and restores its state.
 * onStart and onResume connect its client when the "googleFit" preference is set, onPause
 * disconnects it, and onSaveInstanceState hands the bundle back to it. The public static helpers
 * let the listener classes reach private methods. Permission results and the file picker result
 * branch on request codes and lead to Fit callbacks, the file picker, a database backup, a CSV
 * export, or a restore confirmation dialog.
 */
package com.garteno.heartrate.view.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MenuItem;

import com.garteno.heartrate.R;
import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.util.ArrayList;

import app.core.ActivityComponent;
import app.core.ActivityModuleImpl;
import app.core.AppComponent;
import app.core.AppComponent2;
import app.core.AutoStopIntervalListener;
import app.core.ClearDataPreferenceListener;
import app.core.ConsentActivity;
import app.core.DismissClickListener3;
import app.core.ErrorCancelListener;
import app.core.ErrorOkListener;
import app.core.EuConsentClickListener;
import app.core.ExportClickListener;
import app.core.ExportDbClickListener;
import app.core.FinishClickListener;
import app.core.GoogleFitPreferenceListener;
import app.core.GoogleFitStorageTask;
import app.core.HeaderToolbar;
import app.core.ImportHistoryClickListener;
import javax.inject.Inject;
import app.core.OkClickListener;
import app.core.PresenterFactory;
import app.core.PromoModel;
import app.core.PromoRepository;
import app.core.RemoveAdsClickListener2;
import app.core.SettingsHelper;
import app.core.ReminderPreferenceListener;
import app.core.SettingsPreferenceClickListener;

public final class SettingActivity extends ConsentActivity<PromoRepository, Object>
{
  private final String TAG = SettingActivity.class.getSimpleName();

  @Inject
  public PromoModel.DataManager mDataManager;
  @Inject
  public PromoModel.PrefManager mPrefManager;
  @Inject
  public PresenterFactory<PromoRepository> mPresenterFactory;
  @Inject
  public SettingsHelper                    mUtils;

  /**
   * References to preferences found in onCreate; entries that one of the XML files lacks stay
   * null, which is why some of them are null-checked there.
   */
  private CheckBoxPreference        googleFitPref;
  private Preference                importDbPref;
  private ListPreference            autoStopIntervalPref;
  private Preference                exportHistoryPref;
  private Preference                euConsentPref;
  private Preference                importHistoryPref;
  private Preference                resetHistoryPref;
  private Preference                exportDbPref;

  /**
   * Static bridge so listener classes outside this type can open the picker, since openFilePicker
   * is private.
   */
  public static void openFilePickerFor(SettingActivity settingActivity)
  {
    settingActivity.openFilePicker();
  }

  public static void showInfoDialog(SettingActivity settingActivity)
  {
    // Both buttons get listeners built around this activity, so dismissing and the remove-ads
    // action run against it.
    final AlertDialog.Builder nativeQuitDialog = new AlertDialog.Builder(settingActivity);
    nativeQuitDialog.setMessage(R.string.google_fit_info);
    nativeQuitDialog.setPositiveButton(android.R.string.ok, new OkClickListener(settingActivity));
    nativeQuitDialog.setNeutralButton(R.string.remove_ads, new RemoveAdsClickListener2(settingActivity));
    nativeQuitDialog.show();
  }

  /**
   * Bridge that lets a change listener pass the newly chosen value into the private summary
   * update.
   */
  public static void updateIntervalSummaryFor(SettingActivity settingActivity, String key, String newValue)
  {
    settingActivity.updateIntervalSummary(key, newValue);
  }

  /**
   * Injects the dependencies of this activity from the supplied {@code appComponent}.
   *
   * @param appComponent the application component
   */
  @Override
  protected void injectComponent(final AppComponent appComponent)
  {
    // appComponent must really be an AppComponent2, otherwise the cast throws ClassCastException
    // before anything is injected.
    ActivityComponent.builder().appComponent((AppComponent2)appComponent).activityModule(new ActivityModuleImpl()).build().inject(this);
  }

  @Override
  protected void onStart()
  {
    super.onStart();

    // Connect to the Fit API
    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    // Connects only when a client already exists, and reads the enabler flag through the storage's
    // own preference manager rather than this activity's.
    if(storage.client != null)
    {
      // "googleFit" is the service enabler preference
      Boolean googleFitPref = storage.mPrefManager.prefsHolder.preferences.getBoolean("googleFit", false);
      if(googleFitPref)
      {
        // connect() is called before connectClient(), the same order used in onResume.
        storage.connect();
        storage.client.connectClient();
      }

    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    storage.attach(this);

    // A stored "googleFitLog" value of true skips the reconnect even when Fit is enabled.
    Boolean googleFitPref = mPrefManager.prefsHolder.preferences.getBoolean("googleFit", false);
    Boolean googleFitLog = mPrefManager.prefsHolder.preferences.getBoolean("googleFitLog", false);
    if(googleFitPref && !googleFitLog)
    {
      // Connect user to Google Fit
      storage.connect();
      storage.client.connectClient();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    // Disconnect from Google Fit API if connected
    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    if(storage.client != null)
    {
      // Disconnects only a connected client, so pausing twice or pausing before a connection does
      // nothing.
      if(storage.client.isClientConnected())
      {
        storage.client.disconnectClient();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    // Pairs with restoreState in onCreate, so storage state survives the activity being recreated.
    storage.saveState(outState);
  }

  /**
   * Updates the auto stop interval summary.
   */
  private void updateIntervalSummary(String key, String newValue)
  {
    // The cast and lookup happen for any key, but only "auto_stop_interval" changes anything.
    ListPreference preference = (ListPreference)findPreference(key);
    if(key.equals("auto_stop_interval"))
    {
      // Falls back to "15" when nothing has been stored yet.
      String intervalValue = mPrefManager.prefsHolder.preferences.getString("auto_stop_interval", "15");

      if(newValue != null)
      {
        // save edited settings
        mPrefManager.prefsHolder.preferences.edit()
          .putString("auto_stop_interval", newValue)
          .commit();
        intervalValue = newValue;
      }
      String[] intervals = getResources().getStringArray(R.array.auto_stop_interval_entries);

      // description for edited settings
      int i = 0;
      // Maps the stored value to an index into auto_stop_interval_entries, e.g. "60" gives 2; any
      // value not listed leaves index 0, the "15" entry. The order must match the resource array.
      if(intervalValue.equals("15"))
      {
        i = 0;
      } else if(intervalValue.equals("30"))
      {
        i = 1;
      } else if(intervalValue.equals("60"))
      {
        i = 2;
      } else if(intervalValue.equals("120"))
      {
        i = 3;
      } else if(intervalValue.equals("7200"))
      {
        i = 4;
      }

      // The resource array needs at least five entries, since index 4 can be chosen.
      preference.setSummary(intervals[i]);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_setting);

    HeaderToolbar toolbar = findViewById(R.id.toolbar_holo);
    setActionBar(toolbar);
    getActionBar().setDisplayHomeAsUpEnabled(true);

    // Only non-premium users inside the EEA get ads_preferences; everyone else gets the plain
    // preferences file.
    if(!mUtils.isPremiumUser() && mPrefManager.isInEea())
    {
      addPreferencesFromResource(R.xml.ads_preferences);
    } else
    {
      addPreferencesFromResource(R.xml.preferences);
    }

    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    storage.attach(this);
    // savedInstanceState is null on a first launch and is passed on as it is.
    storage.restoreState(savedInstanceState);

    // init auto stop interval pref
    autoStopIntervalPref = (ListPreference)findPreference("auto_stop_interval");
    // This preference must exist in whichever XML was loaded, since it is used without a null
    // check.
    autoStopIntervalPref.setOnPreferenceChangeListener(new AutoStopIntervalListener(this));

    // A null newValue only refreshes the summary from the stored value and saves nothing.
    updateIntervalSummary("auto_stop_interval", null);

    // register the Google Fit enabler preference and listener
    googleFitPref = (CheckBoxPreference)findPreference("googleFit");
    // Null-checked because the loaded XML may not contain the Fit checkbox.
    if(googleFitPref != null)
    {
      googleFitPref.setOnPreferenceChangeListener(new GoogleFitPreferenceListener(this));
    }

    // clear history button setting
    resetHistoryPref = findPreference("reset_history");
    // Like export_history, export_db and import_db below, this key must be present in both XML
    // files, as it has no null check.
    resetHistoryPref.setOnPreferenceClickListener(new ClearDataPreferenceListener(this));

    // export history, import history, import db, export db button setting
    exportHistoryPref = findPreference("export_history");
    exportHistoryPref.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));

    importHistoryPref = findPreference("import_history");
    if(importHistoryPref != null)
    {
      importHistoryPref.setOnPreferenceClickListener(new ImportHistoryClickListener(this));
    }

    exportDbPref = findPreference("export_db");
    exportDbPref.setOnPreferenceClickListener(new ExportDbClickListener(this));

    importDbPref = findPreference("import_db");
    importDbPref.setOnPreferenceClickListener(new ImportHistoryClickListener(this));

    // the daily reminder is set again when it is switched or its time changes
    ReminderPreferenceListener reminderListener = new ReminderPreferenceListener(this);
    // One listener object handles both the on/off switch and the time.
    findPreference("reminder").setOnPreferenceChangeListener(reminderListener);
    findPreference("reminder_time").setOnPreferenceChangeListener(reminderListener);

    euConsentPref = findPreference("eu_consent_setting");
    // The consent listener is attached only for non-premium users in the EEA whose XML has the
    // entry and who already have a "settings_key_in_eea" string stored.
    if(!mUtils.isPremiumUser())
    {
      if(euConsentPref != null && mPrefManager.isInEea())
      {
        // check if inEea is not null
        String inEEA = mPrefManager.prefsHolder.preferences.getString("settings_key_in_eea", null);
        if(!(inEEA == null))
        {
          euConsentPref.setOnPreferenceClickListener(new EuConsentClickListener(this));
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    final int itemId = item.getItemId();
    // The toolbar's up arrow acts like the back button.
    if(itemId == android.R.id.home)
    {
      onBackPressed();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Each request code selects its own action: 101 Fit, 103 file picker, 102 database backup, 104
    // CSV export. A request counts as granted only when exactly one result came back and it is 0;
    // otherwise an error dialog is shown, kind 1 for Fit and kind 2 for the rest.
    if(requestCode == 101)
    {
      if(grantResults.length == 1 && grantResults[0] == 0)
      {
        getWindow().addFlags(128);

        GoogleFitStorage storage = GoogleFitStorage.getInstance();
        GoogleFitStorageTask task = new GoogleFitStorageTask(storage);
        // The task is queued before connect and runPending so that it runs along with the other
        // pending callbacks.
        storage.pendingCallbacks.add(task);

        storage.connect();

        // run the pending callbacks
        storage.runPending();
      } else
      {
        showPermissionError(1);
      }
    }

    if(requestCode == 103)
    {
      if(grantResults.length == 1 && grantResults[0] == 0)
      {
        getWindow().addFlags(128);

        // open a file picker for the history backup file
        openFilePicker();
      } else
      {
        showPermissionError(2);
      }
    }

    if(requestCode == 102)
    {
      if(grantResults.length == 1 && grantResults[0] == 0)
      {
        getWindow().addFlags(128);

        // backup database
        mUtils.backupDatabase(this);
      } else
      {
        showPermissionError(2);
      }
    }

    if(requestCode == 104)
    {
      if(grantResults.length == 1 && grantResults[0] == 0)
      {
        getWindow().addFlags(128);

        // export database into a CSV format
        mUtils.exportCsv(this);
      } else
      {
        showPermissionError(2);
      }
    }
  }

  /**
   * Values 0, 1 and 2 pick the title and message; any other value shows a dialog with neither. The
   * dialog cannot be cancelled, so it closes only through the OK button and FinishClickListener.
   */
  private void showPermissionError(int permission)
  {
    AlertDialog.Builder deniedDialog = new AlertDialog.Builder(this);
    if(permission == 0)
    {
      deniedDialog.setTitle(getString(R.string.alert_permission_title_oxi));
      deniedDialog.setMessage(getString(R.string.alert_permission_oxi_blurb));
    } else if(permission == 1)
    {
      deniedDialog.setTitle(getString(R.string.alert_permission_google_fit_title));
      deniedDialog.setMessage(getString(R.string.alert_permission_google_fit_blurb));
    } else if(permission == 2)
    {
      deniedDialog.setTitle(getString(R.string.alert_permission_google_title));
      deniedDialog.setMessage(getString(R.string.alert_permission_google_blurb));
    }

    deniedDialog.setCancelable(false);
    deniedDialog.setPositiveButton(R.string.alert_okay, new FinishClickListener(this));
    deniedDialog.show();
  }

  private void openFilePicker()
  {
    // Asks for one existing file, with no folder creation; request code 100011 is matched again in
    // onActivityResult.
    Intent i = new Intent(this, FilePickerActivity.class);

    i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
    i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
    i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);

    // start in the external storage directory
    i.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());

    startActivityForResult(i, 100011);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    GoogleFitStorage storage = GoogleFitStorage.getInstance();
    // Every result goes to the storage first, whatever its request code, so results meant for the
    // Fit flow reach it too.
    storage.onActivityResult(requestCode, resultCode);

    if(requestCode == 100011 && resultCode == Activity.RESULT_OK)
    {
      if(data.getBooleanExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false))
      {
        // For JellyBean and above
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
          ClipData clip = data.getClipData();

          if(clip != null)
          {
            for(int i = 0; i < clip.getItemCount(); i++)
            {
              Uri uri = clip.getItemAt(i).getUri();
            }
          }
          // For Ice Cream Sandwich
        } else
        {
          ArrayList<String> paths = data.getStringArrayListExtra(FilePickerActivity.EXTRA_PATHS);

          if(paths != null)
          {
            for(String path : paths)
            {
              Uri uri = Uri.parse(path);
            }
          }
        }

      } else
      {
        // Single-file case: the picked path decides between the restore prompt and the error
        // prompt.
        Uri uri = data.getData();

        String filePath = uri.getPath();
        // The check only looks at the last letters, e.g. "/sdcard/pulse.db" or "/sdcard/pulse.csv"
        // get the restore prompt, while "/sdcard/pulse.txt" gets the error dialog.
        if(filePath != null && (filePath.endsWith("db") || filePath.endsWith("csv")))
        {
          // prompt user for confirmation
          android.app.AlertDialog.Builder restoreDialog = new android.app.AlertDialog.Builder(this);

          restoreDialog.setTitle(R.string.alert_history_restore_title);
          restoreDialog.setMessage(R.string.alert_history_restore_blurb);
          // The listener receives the chosen path, so the action on confirmation works on that
          // file.
          restoreDialog.setPositiveButton(android.R.string.ok, new ExportClickListener(this, filePath));
          restoreDialog.setNegativeButton(android.R.string.cancel, new DismissClickListener3(this));
          restoreDialog.show();
        } else
        {
          // prompt user for confirmation
          android.app.AlertDialog.Builder restoreDialog = new android.app.AlertDialog.Builder(this);

          restoreDialog.setTitle(R.string.alert_history_restore_title);
          restoreDialog.setMessage(R.string.toast_restore_file_failed);
          restoreDialog.setPositiveButton(android.R.string.ok, new ErrorOkListener(this));
          restoreDialog.setNegativeButton(android.R.string.cancel, new ErrorCancelListener(this));
          restoreDialog.show();
        }
      }
    }
  }

}

/*
 * Exercises the settings screen through its preference rows in a simulated app: each test starts
 * the main activity, opens settings from the drawer with SettingsScreen, clicks preferences and
 * answers the dialogs they show. The results are checked in shared preferences, in the
 * HistoryDatabase singleton, in files under the external storage folder and in intents the screen
 * started. AsyncTask work runs inline, so a file task has finished by the time the looper has been
 * idled after the click that started it. Export, clear and import are chained in one test, so a
 * CSV written by the app must read back as identical records.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.garteno.heartrate.R;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.HeartRateRecord;
import app.core.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private HistoryDatabase db;

    @Before
    public void setUp() {
        // Each test gets its own application from the runner, so it is fetched here rather than in
        // a field initializer.
        app = RuntimeEnvironment.getApplication();
        // The file tasks run where the test can wait for them: on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs after the executor override and before getInstance, so the database taken on the
        // next line is a new instance.
        SettingsScreen.freshProcess();
        db = HistoryDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        // Puts back the default executor so the inline one does not leak into other tests.
        ShadowPausedAsyncTask.reset();
    }

    private static AlertDialog latestDialog() {
        // The newest dialog is the one the last click or answer opened; the cast fails if it is
        // not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button handlers post their follow-up work, so the looper runs before anything is
        // checked.
        ShadowLooper.idleMainLooper();
    }

    private static String message(AlertDialog dialog) {
        // Returns the text the dialog was built with, not what its view shows.
        return shadowOf(dialog).getMessage().toString();
    }

    private void addRecords() {
        long minute = 60_000L;
        // Rounds now down to a whole minute and goes back 600 minutes; at 12:34:56 this gives
        // 02:34:00, so all three records, at 0, 90 and 300 minutes after it, lie in the past and
        // carry no seconds.
        long base = (System.currentTimeMillis() / minute - 600) * minute; // whole minutes
        db.insertRecord(base, base, "st_rest", 61, 98, "morning", null);
        // The note holds a quote, a comma and a line break, which the CSV has to escape and the
        // import has to restore.
        db.insertRecord(base + 90 * minute, base + 90 * minute, "st_after_ex", 120, 95, "after a \"run\", 5 km\nfast", null);
        db.insertRecord(base + 300 * minute, base + 300 * minute, "general", 74, 97, "", null);
    }

    /**
     * Flattens every field a user sees into one string per record, so a before-and-after
     * comparison catches any lost or changed value and any change in order.
     */
    private static String describe(List<HeartRateRecord> records) {
        List<String> rows = new ArrayList<>();
        for (HeartRateRecord r : records) {
            rows.add(r.timeTested + "|" + r.type + "|" + r.result + "|" + r.oxygen + "|" + r.note);
        }
        return String.join("\n", rows);
    }

    /** Picks the file in the app's folder with the file picker the screen opened and returns its answer to the screen. */
    private static void pickFile(SettingActivity settings, String name) {
        // The next activity started for a result, which must be the file picker.
        Intent pickerIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // Runs the picker for real with the intent the screen sent, so the path it returns is the
        // one it was started with.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        // The picker's first content child is the list of folder entries.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Opens the app's export folder first; folder entries end in a slash.
        clickRow(list, "PulseOximeter/");
        clickRow(list, name);
        // Choosing a file finishes the picker with its result set.
        assertTrue(picker.isFinishing());
        // receiveResult passes the picker's result code and intent to the screen as its
        // onActivityResult.
        shadowOf(settings).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter's items are the row labels; the click uses the position as the id and
            // passes no view.
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void preferencesChangeTheSettingsTheirReadersUse() {
        MainActivity main = SettingsScreen.startApp().get();
        SettingActivity settings = SettingsScreen.openFromDrawer(main).get();
        // The holder's preferences object is the one the measuring code reads, so the test checks
        // it rather than the default preferences file.
        SharedPreferences prefs = settings.mPrefManager.holder.preferences; // what the measure code reads

        SettingsScreen.click(settings, "auto_stop_interval");
        AlertDialog dialog = latestDialog();
        // Item 2 of the interval list is the 60 seconds entry; the click sets the value "60" and
        // the summary.
        dialog.getListView().performItemClick(null, 2, 2); // "60 seconds"
        ShadowLooper.idleMainLooper();
        assertEquals("60", prefs.getString("auto_stop_interval", null));
        assertEquals("60 seconds", settings.findPreference("auto_stop_interval").getSummary().toString());

        // One click toggles each checkbox; the asserts below show vibrate and autoOpenHistoryTab
        // going on and graph and auto-save going off.
        for (String key : new String[] {"vibrate", "graphEnabled", "autoSave", "autoOpenHistoryTab"}) {
            SettingsScreen.click(settings, key);
        }
        assertTrue(prefs.getBoolean("vibrate", false));
        // Read through the manager's accessor to show the reading side sees the change.
        assertFalse(settings.mPrefManager.isGraphEnabled());
        assertFalse(prefs.getBoolean("autoSave", true));
        assertTrue(prefs.getBoolean("autoOpenHistoryTab", false));

        // Back on the main screen the history tab opens by itself.
        MainActivity.currentTab = 1;
        // A fresh start of the main screen reads autoOpenHistoryTab and switches to the history
        // tab.
        SettingsScreen.startApp();
        assertEquals(2, MainActivity.currentTab);
    }

    @Test
    public void clearHistoryAsksThenEmptiesTheHistory() {
        addRecords();
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        SettingsScreen.click(settings, "reset_history");
        AlertDialog confirm = latestDialog();
        assertEquals(settings.getString(R.string.clear_existing_data), message(confirm));
        // The history is only cleared by the positive answer, not by the click.
        assertEquals(3, db.getAllHistory().size()); // nothing gone before the answer
        press(confirm, DialogInterface.BUTTON_POSITIVE);

        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void exportedCsvImportsBackIntoTheSameRecords() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This purchase flag lets the export go ahead; without it the shop offer in
        // exportWithoutPurchaseOffersTheShop appears instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HISTORY_TAG", true).commit();
        addRecords();
        String before = describe(db.getAllHistory());
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        SettingsScreen.click(settings, "export_history");
        // The positive answer starts the export; the next idle lets its result dialog arrive.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();

        File dir = new File(Environment.getExternalStorageDirectory(), "PulseOximeter");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1; no field is zero-padded, so the fifth of
        // March gives _3_5_ before the six-digit time.
        String day = now.get(Calendar.YEAR) + "_" + (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.DATE) + "_";
        assertTrue(files[0].getName(), files[0].getName().matches("POData" + day + "\\d{6}\\.csv"));
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.startsWith("\"ID\",\"Date\",\"Pulse\",\"SpO2\",\"Type\",\"Note\"\n"));
        // Types are written as their labels: "st_after_ex" becomes "After exercise" and "st_rest"
        // becomes "Resting".
        assertTrue(csv, csv.contains("\"120\",\"95\",\"After exercise\""));
        assertTrue(csv, csv.contains("\"61\",\"98\",\"Resting\",\"morning\""));
        AlertDialog done = latestDialog();
        assertTrue(message(done).contains(files[0].getPath()));
        // The neutral button of the done dialog shares the file through a chooser.
        press(done, DialogInterface.BUTTON_NEUTRAL);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The stream sits in the chooser's inner intent, not in the chooser itself.
        Uri stream = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme()); // a file URI may not leave the app
        // Reading through the content resolver must give back exactly the file's bytes.
        assertEquals(csv, new String(settings.getContentResolver().openInputStream(stream).readAllBytes(), StandardCharsets.UTF_8));

        // Emptying the history first means everything present after the import came from the file.
        SettingsScreen.click(settings, "reset_history");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(db.getAllHistory().isEmpty());

        SettingsScreen.click(settings, "import_history");
        pickFile(settings, files[0].getName());
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE); // "Importing this file changes your saved history"
        ShadowLooper.idleMainLooper();

        // Same rows, times, types, values and notes, including the note with the quote and line
        // break, and in the same order.
        assertEquals(before, describe(db.getAllHistory()));
    }

    @Test
    public void restoreBringsBackTheBackedUpDatabase() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addRecords();
        String before = describe(db.getAllHistory());
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        // The database backup needs no answer to a dialog; the idle lets its result dialog appear.
        SettingsScreen.click(settings, "export_db");
        ShadowLooper.idleMainLooper();
        File backup = new File(Environment.getExternalStorageDirectory(), "PulseOximeter/pulse_oximeter_bak.db");
        assertTrue(message(latestDialog()).contains(backup.getPath()));

        // A record written after the backup, which the restore must remove.
        db.insertRecord(System.currentTimeMillis(), System.currentTimeMillis(), "general", 99, 90, "later", null);
        assertEquals(4, db.getAllHistory().size());

        SettingsScreen.click(settings, "import_db");
        pickFile(settings, "pulse_oximeter_bak.db");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper();

        // Only the three backed-up records remain, in the order they had.
        assertEquals(before, describe(db.getAllHistory()));
    }

    @Test
    public void exportWithoutPurchaseOffersTheShop() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addRecords();
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        SettingsScreen.click(settings, "export_history");
        AlertDialog offer = latestDialog();
        // No purchase flag is set in this test, so export stops at this offer.
        assertEquals("Exporting the history is part of the Platinum and History purchases.", message(offer));
        // The neutral button leads to the purchase screen.
        press(offer, DialogInterface.BUTTON_NEUTRAL);

        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Nothing was written: the export folder was never even created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PulseOximeter").exists());
    }

    @Test
    public void deniedStoragePermissionExplainsAndClosesTheScreen() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PLATINUM_TAG", true).commit();
        // With the permission denied the click has to ask for it instead of writing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        SettingsScreen.click(settings, "export_db");
        // The screen asks with request code 102, the code its result handler expects back.
        assertEquals(102, shadowOf(settings).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, the answer a user gives by refusing.
        settings.onRequestPermissionsResult(102, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
        AlertDialog denied = latestDialog();
        assertEquals(settings.getString(R.string.alert_permission_google_blurb), message(denied));
        press(denied, DialogInterface.BUTTON_POSITIVE);

        // Confirming the explanation finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void euConsentEntryOpensTheConsentForm() {
        // Stored as the string "true", not as a boolean, in the key this screen reads to place the
        // user in the EEA.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_key_in_eea", "true").commit();
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        // The consent row opens the consent form as a dialog.
        SettingsScreen.click(settings, "eu_consent_setting");
        ShadowLooper.idleMainLooper();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL); // "Ad-free version"

        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

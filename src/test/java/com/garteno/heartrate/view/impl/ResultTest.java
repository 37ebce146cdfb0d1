/*
 * Drives the measurement result dialog end to end in a simulated app: each test starts the main
 * activity, either runs a measurement by sending heart-rate sensor events or opens a stored record
 * from the history tab, then works the dialog's tag buttons, note field, toolbar actions and back
 * key. Assertions read both the dialog's views and the HistoryDatabase singleton, then check the
 * history tab's list to see that it shows the same change. Helpers must run in order: start()
 * before measure() or historyList(), and every click is followed by idling the main looper so
 * posted work takes effect.
 */
package com.garteno.heartrate.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garteno.heartrate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.HeartRateRecord;
import app.core.HistoryDatabase;
import app.core.Model;
import app.core.TabBar;
import app.core.Toolbar;
import app.core.TrendChart;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * One application object serves the whole test; both the database and the sensor service come
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HistoryDatabase db;
    /**
     * The one heart-rate sensor registered in setUp; measure() tags every event it sends with it.
     */
    private Sensor sensor;
    /**
     * Null until start() runs, which tells tearDown whether there is an activity to shut down.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Drops state an earlier test left behind, so stored records and helper singletons do not
        // carry over.
        AppRun.resetStandIns();
        // The app's loads run as soon as they are started; their results still come through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Taken after the reset so it is the instance this test's activity will also use.
        db = HistoryDatabase.getInstance(app);

        // A watch with a heart-rate and SpO2 sensor, the sensor permission granted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        // The app checks this feature before it offers SpO2; without it the 97 sent in measure()
        // would not be expected in the record.
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.spo2", true);
        // Granting BODY_SENSORS up front keeps a permission dialog from appearing before
        // measuring.
        shadowOf(app).grantPermissions(android.Manifest.permission.BODY_SENSORS);
        // Adding the sensor to the shadow sensor manager makes the app find a heart-rate sensor to
        // register with.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
    }

    @After
    public void tearDown() {
        // Runs the activity through its remaining lifecycle so its sensor listeners and dialogs do
        // not leak into the next test.
        if (controller != null) controller.pause().stop().destroy();
        // Restores the default AsyncTask executor changed in setUp.
        ShadowPausedAsyncTask.reset();
    }

    private MainActivity start() {
        // setup() carries the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Half a second of looper time lets the posted results of the start-up loads arrive before
        // the test touches the views.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /**
     * Taps the measure screen, starts from its dialog and holds a finger on the sensor until the
     * measurement stops by itself; returns the result dialog it opened.
     */
    private Dialog measure(MainActivity activity) throws InterruptedException {
        ((View) activity.findViewById(R.id.measure_tv).getParent()).performClick();
        // Delivers the click so the confirmation dialog is showing before its button is looked up.
        ShadowLooper.idleMainLooper();
        // The positive button of the newest dialog is the one that starts measuring.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The listeners on this sensor service's shadow show whether the measurement is still
        // running.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // At most 40 events, 500 ms of looper time apart, so at most 20 simulated seconds; the
        // loop ends early once the app unregisters its listener, which is how it stops by itself.
        for (int i = 0; i < 40 && !shadowOf(sensors).getListeners().isEmpty(); i++) {
            // The first value alternates between 72 and 74, so the saved pulse falls in 72 to 74;
            // the second value, 97, is what the tests expect as SpO2.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[] {i % 2 == 0 ? 72f : 74f, 97f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
            // Moves the clock on between readings so the app's timing sees time pass.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        // The result is saved on a thread of its own, which then shows it.
        for (int i = 0; i < 200 && resultFragment(activity) == null; i++) {
            // A real sleep is needed because the saving thread is not the looper; 200 rounds of 10
            // ms allow about two seconds for the fragment to appear.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Lets the dialog finish its layout and chart updates before the caller reads them.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return resultFragment(activity).getDialog();
    }

    private static ResultFragment resultFragment(MainActivity activity) {
        // The fragment is found by the tag it is added under; null means no result is showing yet.
        return (ResultFragment) activity.getFragmentManager().findFragmentByTag("RESULT_FRAGMENT");
    }

    private static String text(Dialog dialog, int id) {
        // Fails with a ClassCastException or NullPointerException if the id is missing or not a
        // TextView in this dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ExpandableListView historyList(MainActivity activity) {
        ((TabBar) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // The tab switch and the list load are posted, so the looper has to run before the list is
        // read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity.findViewById(R.id.exp_listview);
    }

    /**
     * Returns the first ImageButton child of the dialog toolbar, which is the navigation button;
     * it throws if there is none.
     */
    private static View navigationButton(Dialog dialog) {
        ViewGroup toolbar = dialog.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /** The dialog toolbar's save/delete action, as a tap on it delivers it. */
    private static void tapSaveDelete(Dialog dialog) {
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only if a handler consumed the item, so this fails
        // the test if the action was ignored.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_save_delete, 0));
        // Saving or deleting posts its result back through the looper, so it is run before the
        // caller checks anything.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void newMeasurementShowsItsValuesGaugeAndWaveform() throws Exception {
        MainActivity activity = start();
        Dialog dialog = measure(activity);

        // The database must hold the new record before the dialog shows it, so get(0) is the
        // measured reading.
        HeartRateRecord stored = db.getAllHistory().get(0); // the finger's 72-74 bpm and 97 % SpO2
        assertTrue(stored.result >= 72 && stored.result <= 74);
        assertEquals(97, stored.oxygen);
        assertEquals(stored.result + " BPM", text(dialog, R.id.bpmText));
        assertEquals("97 %SpO2", text(dialog, R.id.spo2Text));
        assertFalse(text(dialog, R.id.resulDateText).isEmpty());
        // The gauge runs on the pulse less 11, so a stored 72 must give progress 61 and a 74 must
        // give 63.
        assertEquals(stored.result - 11, ((SeekBar) dialog.findViewById(R.id.result_gauge)).getProgress());
        // A new measurement starts with the general tag, so its explanation text is showing.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.generalExTxt).getVisibility());
        // The first data set of the chart holds the waveform points.
        List<Model> wave = ((TrendChart) dialog.findViewById(R.id.result_chart)).getData().entries.get(0).entries;
        // The chart plots exactly the samples stored for this record's id, no more and no fewer.
        assertEquals(db.getWaveform(stored.id).size(), wave.size());

        // The history behind the dialog already lists it.
        ExpandableListView list = historyList(activity);
        // Group 0 is today's group, and it holds the one saved measurement.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void tagAndNoteChosenInTheResultAreSavedAndShownInTheHistory() throws Exception {
        MainActivity activity = start();
        Dialog dialog = measure(activity);

        // Choosing the resting tag has to deselect the general tag that the result started with.
        dialog.findViewById(R.id.restBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The resource a background was inflated from shows which tag button is selected.
        assertEquals(R.drawable.state_button_selected, shadowOf(dialog.findViewById(R.id.restBtn).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.state_button_unselected, shadowOf(dialog.findViewById(R.id.generalExBtn).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.restTxt).getVisibility());
        // INVISIBLE rather than GONE is what the dialog uses, so the layout keeps its space.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.generalExTxt).getVisibility());
        EditText note = dialog.findViewById(R.id.noteEditText);
        note.setText("after the stairs");
        // IME_ACTION_DONE is what hands the typed note to the dialog; text set without it is not
        // committed by this step.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        // Closing through the navigation button is what writes the changed tag and note back to
        // the record.
        navigationButton(dialog).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        // Still one record, now updated, not a second one.
        HeartRateRecord stored = db.getAllHistory().get(0);
        // The resting tag is stored under its key "st_rest", not under its label.
        assertEquals("st_rest", stored.type);
        assertEquals("after the stairs", stored.note);
        ExpandableListView list = historyList(activity);
        // Flat position 0 is the group header, so position 1 is the first record row.
        View row = list.getAdapter().getView(1, null, list);
        // The row icon comes from the stored type, so resting gives the resting drawable.
        assertEquals(R.drawable.ic_resting, shadowOf(((ImageView) row.findViewById(R.id.imageIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("after the stairs", ((TextView) row.findViewById(R.id.itemNote)).getText().toString());
    }

    @Test
    public void backClosesTheResultAndKeepsTheChangedNote() {
        long now = System.currentTimeMillis();
        // A record one minute old with pulse 64 and SpO2 98, no note and no waveform, so the
        // history list has one row to open.
        db.insertRecord(now - 60_000, now - 60_000, "general", 64, 98, "", null);
        MainActivity activity = start();
        ExpandableListView list = historyList(activity);
        // Clicking flat position 1, the first record under the header, opens its result dialog.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        ShadowLooper.idleMainLooper();
        Dialog dialog = resultFragment(activity).getDialog();

        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("before coffee");
        // Only ACTION_DOWN is sent; that is enough for the dialog to close on back.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertFalse(dialog.isShowing());
        // The note is saved even though it never got IME_ACTION_DONE, because closing by back
        // saves it as well.
        assertEquals("before coffee", db.getAllHistory().get(0).note);
        // The adapter's child object already carries the new note, so the list updates without the
        // history tab being reopened.
        assertEquals("before coffee", ((HeartRateRecord) list.getExpandableListAdapter().getChild(0, 0)).note);
    }

    @Test
    public void deletingARecordFromItsResultRemovesItFromDatabaseAndList() {
        long now = System.currentTimeMillis();
        db.insertRecord(now - 120_000, now - 120_000, "general", 64, 98, "", null);
        // The newer record comes first in the list, which is why position 1 opens the 58 bpm one.
        db.insertRecord(now - 60_000, now - 60_000, "st_rest", 58, 99, "nap", null);
        MainActivity activity = start();
        ExpandableListView list = historyList(activity);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
        ShadowLooper.idleMainLooper();
        Dialog dialog = resultFragment(activity).getDialog();
        // Confirms the dialog opened the newer record before it gets deleted.
        assertEquals("58 BPM", text(dialog, R.id.bpmText));

        // For a stored record the save/delete action deletes it.
        tapSaveDelete(dialog);

        assertFalse(dialog.isShowing());
        // Only the older record, 64 bpm, remains in the database.
        assertEquals(1, db.getAllHistory().size());
        assertEquals(64, db.getAllHistory().get(0).result);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // The list drops the row itself, leaving the 64 bpm record as the only child of group 0.
        assertEquals(64, ((HeartRateRecord) list.getExpandableListAdapter().getChild(0, 0)).result);
    }

    @Test
    public void withoutAutoSaveTheResultIsStoredOnlyFromItsSaveAction() throws Exception {
        // commit() writes synchronously, so the activity started next already reads autoSave as
        // false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autoSave", false).commit();
        MainActivity activity = start();
        Dialog dialog = measure(activity);
        // Without auto-save the measurement reaches the dialog but not the database.
        assertTrue(db.getAllHistory().isEmpty());

        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("kept by hand");
        // For an unsaved result the same action saves it, taking the note typed in the dialog.
        tapSaveDelete(dialog);

        List<HeartRateRecord> stored = db.getAllHistory();
        assertEquals(1, stored.size());
        assertEquals("kept by hand", stored.get(0).note);
        // The waveform is saved along with the record, not just the values.
        assertNotNull(db.getWaveform(stored.get(0).id));
        // The action is spent: it cannot save twice or delete what it just saved.
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_save_delete).isVisible());
        // Hidden and returning false means a second tap does nothing.
        assertFalse(toolbar.getMenu().performIdentifierAction(R.id.action_save_delete, 0));
        assertEquals(1, db.getAllHistory().size());
        // Opening history shows exactly one record, so nothing was saved twice.
        assertEquals(1, historyList(activity).getExpandableListAdapter().getChildrenCount(0));
    }
}

/*
 * Drives the Google Fit import end to end under Robolectric. Readings are inserted through
 * FitApis.HISTORY_API, the Google Fit switch is tapped in settings, the sign-in screen it opens is
 * answered, and the imported rows are read back from HistoryDatabase. answerSignIn is the shared
 * step: it checks the pending sign-in request, builds the sign-in activity from the started intent
 * and returns its result code, which each test hands back with deliverResult. Because sync tasks
 * run on the calling thread, every assertion after a delivered result sees finished work.
 */
package com.garteno.heartrate.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.view.impl.SettingActivity;
import com.garteno.heartrate.view.impl.SettingsScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.FitApis;
import app.core.FitSignInActivity;
import app.core.HeartRateRecord;
import app.core.HistoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {

    /**
     * Times are in milliseconds; DAY works out to 86,400,000.
     */
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SettingsScreen.freshProcess();
        // The sync runs where the test can wait for it: on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Undoes the executor override so later tests get Robolectric's own AsyncTask executor
        // again.
        ShadowPausedAsyncTask.reset();
    }

    /** Readings half an hour before now on several days (one hour-bucket each, two share one); one is older than 12 weeks. */
    private static long putReadings() {
        long now = System.currentTimeMillis();
        long at = now - 30 * MINUTE;
        FitApis.HISTORY_API.insert(at - DAY, 72.6f);
        FitApis.HISTORY_API.insert(at - 3 * DAY, 80f);
        FitApis.HISTORY_API.insert(at - 10 * DAY, 60f);
        FitApis.HISTORY_API.insert(at - 10 * DAY + 5 * MINUTE, 70f);
        // 13 weeks is 91 days, past the 84 days of twelve weeks, so this 99 reading is expected to
        // be left out of the import.
        FitApis.HISTORY_API.insert(at - 13 * 7 * DAY, 99f);
        // Returned so each test builds its expected timestamps from the same base time.
        return at;
    }

    private static String describe(List<HeartRateRecord> records) {
        List<String> rows = new ArrayList<>();
        for (HeartRateRecord r : records) {
            // Each row reads "time bpm", and the rows are joined with ", " so a whole history
            // compares as one string and a failure shows every row.
            rows.add(r.timeTested + " " + r.result);
        }
        return String.join(", ", rows);
    }

    /** Answers the sign-in screen the failed connection opened: Allow or Cancel. Returns its result code. */
    private static int answerSignIn(Activity requester, boolean allow) {
        // The failed connection must have asked for a resolution with request code 1122, the same
        // code the tests pass to deliverResult.
        assertEquals(1122, shadowOf(requester).getLastIntentSenderRequest().requestCode);
        // getNextStartedActivity takes the intent off the queue, so a later null means no further
        // activity was started.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FitSignInActivity.class.getName(), signIn.getComponent().getClassName());
        // setup() runs the screen up to resume, so the dialog answered on the next line exists.
        FitSignInActivity screen = Robolectric.buildActivity(FitSignInActivity.class, signIn).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(allow ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted, so the screen has set its result and finished
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        // The code set by the Allow or Cancel answer, for the caller to deliver back.
        return shadowOf(screen).getResultCode();
    }

    @Test
    public void turningGoogleFitOnImportsTwelveWeeksOfReadings() {
        // Granted up front so the import is not held back by the permission request that the last
        // test covers.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        long at = putReadings();
        SettingActivity settings = SettingsScreen.openFromDrawer(SettingsScreen.startApp().get()).get();

        SettingsScreen.click(settings, "googleFit");
        // The sign-in result goes back to settings as if the resolution had returned; the import
        // then runs synchronously.
        SettingsScreen.deliverResult(settings, 1122, answerSignIn(settings, true), null);

        // Newest first; the bucket with two readings gives its average at the first and its maximum at the last.
        assertEquals(describe(HistoryDatabase.getInstance(app).getAllHistory()),
                (at - DAY) + " 72, " + (at - 3 * DAY) + " 80, " + (at - 10 * DAY + 5 * MINUTE) + " 70, " + (at - 10 * DAY) + " 65");
        // Three readings for four rows: the toast counts hour buckets at 1, 3 and 10 days back,
        // while the shared bucket gave two rows, 65 being the average of 60 and 70, and 72 being
        // 72.6 with its fraction dropped.
        assertEquals("Synced 3 readings from Google Fit.", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog ever shown; if none was shown, progress stays null and the
        // message check fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) progress = (ProgressDialog) dialog;
        }
        assertEquals("Syncing with Google Fit…", shadowOf(progress).getMessage().toString());
        // The progress dialog was dismissed once the sync finished.
        assertFalse(progress.isShowing());
    }

    @Test
    public void declinedSignInIsCountedAndRetriedUntilTwoFailures() {
        // The controller is kept so the main screen can be paused and resumed later.
        ActivityController<MainActivity> main = SettingsScreen.startApp();
        SettingActivity settings = SettingsScreen.openFromDrawer(main.get()).get();

        SettingsScreen.click(settings, "googleFit");
        SettingsScreen.deliverResult(settings, 1122, answerSignIn(settings, false), null);
        // One declined sign-in counts as one failure.
        assertEquals(1, GoogleFitStorage.getInstance().failureCount);

        // Back on the main screen the connection is tried again, which asks to sign in again.
        main.pause().resume();
        // Runs what the resume posted, here the retried connection that asks to sign in again.
        ShadowLooper.idleMainLooper();
        SettingsScreen.deliverResult(main.get(), 1122, answerSignIn(main.get(), false), null);
        assertEquals(2, GoogleFitStorage.getInstance().failureCount);

        main.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity()); // no third sign-in
        // Nothing is imported, as no sign-in succeeded.
        assertTrue(HistoryDatabase.getInstance(app).getAllHistory().isEmpty());
    }

    @Test
    public void syncWaitsForTheBodySensorPermission() {
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS);
        long at = putReadings();
        ActivityController<MainActivity> main = SettingsScreen.startApp();
        SettingActivity settings = SettingsScreen.openFromDrawer(main.get()).get();
        SettingsScreen.click(settings, "googleFit");
        // Declining here leaves the connection to the main screen's retry below.
        SettingsScreen.deliverResult(settings, 1122, answerSignIn(settings, false), null);

        // The main screen signs in, then asks for the permission before reading.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        SettingsScreen.deliverResult(main.get(), 1122, answerSignIn(main.get(), true), null);
        // The permission is requested from the main screen, and nothing is read until it is
        // granted.
        assertEquals(101, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        assertTrue(HistoryDatabase.getInstance(app).getAllHistory().isEmpty());

        // The permission dialog covers the screen while the user answers.
        main.pause();
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        // The permission is granted first and then the result is fed in; 0 in grantResults is
        // PackageManager.PERMISSION_GRANTED.
        main.get().onRequestPermissionsResult(101, new String[] {Manifest.permission.BODY_SENSORS}, new int[] {0});
        main.resume();
        // The resume and idle let the work posted after the answer run before the checks.
        ShadowLooper.idleMainLooper();

        // Four rows from three buckets, as in the first test.
        assertEquals(4, HistoryDatabase.getInstance(app).getAllHistory().size());
        assertEquals("Synced 3 readings from Google Fit.", ShadowToast.getTextOfLatestToast());
    }
}

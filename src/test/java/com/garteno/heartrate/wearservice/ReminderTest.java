/*
 * Checks the daily measure reminder: turning it on and choosing a time in settings sets one
 * repeating alarm, the main screen sets it again when it starts or resumes, and a fired alarm
 * posts a notification whose tap starts measuring on the main screen. Alarms, notifications and
 * started intents are read back from Robolectric's shadows of the system services. Expected
 * trigger times come from nextOccurrence and are compared in whole seconds, because the app and
 * the test each read the clock on their own.
 */
package com.garteno.heartrate.wearservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TimePicker;

import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.view.impl.SettingActivity;
import com.garteno.heartrate.view.impl.SettingsScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;
    /**
     * Taken in setUp so every test reads its scheduled alarms from the same service.
     */
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Drops singletons and stored state from earlier tests so no alarm or preference carries
        // over.
        SettingsScreen.freshProcess();
    }

    /**
     * Searches the view tree depth first and returns the first TimePicker it finds, or null if
     * there is none.
     */
    private static TimePicker findPicker(View view) {
        if (view instanceof TimePicker) return (TimePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimePicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the reminder-time dialog, sets the picker and presses OK. */
    private static void pickTime(SettingActivity settings, int hour, int minute) {
        // Clicking the time row opens the dialog that holds the picker.
        SettingsScreen.click(settings, "reminder_time");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker sits somewhere below the dialog's decor view, so the tree is searched for it.
        TimePicker picker = findPicker(dialog.getWindow().getDecorView());
        picker.setHour(hour);
        picker.setMinute(minute);
        // OK stores the time and schedules the alarm; the looper runs the posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next time of day hour:minute after now. */
    private static long nextOccurrence(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as passed, so it moves to tomorrow like an earlier one; at
        // 14:20, 13:15 gives tomorrow and 16:45 gives today.
        if (!at.after(now)) at.add(Calendar.DAY_OF_YEAR, 1);
        return at.getTimeInMillis();
    }

    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Exactly one alarm, so a new time must replace the old alarm rather than add a second.
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void reminderOnWithATimeSchedulesOneDailyAlarm() {
        ActivityController<MainActivity> main = SettingsScreen.startApp();
        SettingActivity settings = SettingsScreen.openFromDrawer(main.get()).get();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        SettingsScreen.click(settings, "reminder");
        // Switching the reminder on alone schedules nothing, because no time has been chosen yet.
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty()); // no time chosen yet
        // (hour + 22) % 24 is two hours before the current hour, wrapping at midnight; at hour 1
        // it gives 23.
        pickTime(settings, (hour + 22) % 24, 15); // two hours ago: first alarm tomorrow
        ScheduledAlarm alarm = onlyAlarm();
        // RTC means wall-clock time that does not wake the device, repeating every INTERVAL_DAY.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // Dividing by 1000 drops the milliseconds, so the two separate clock reads can still
        // match.
        assertEquals(nextOccurrence((hour + 22) % 24, 15) / 1000, alarm.triggerAtTime / 1000);

        pickTime(settings, (hour + 2) % 24, 45); // a new time replaces the alarm
        assertEquals(nextOccurrence((hour + 2) % 24, 45) / 1000, onlyAlarm().triggerAtTime / 1000);

        // The main screen schedules it again on every resume, still once.
        main.pause().resume();
        assertEquals(nextOccurrence((hour + 2) % 24, 45) / 1000, onlyAlarm().triggerAtTime / 1000);

        // The second click turns the reminder off and has to cancel the alarm.
        SettingsScreen.click(settings, "reminder"); // off
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void mainScreenSchedulesTheStoredReminderWhenItStarts() {
        // Three hours ahead of now, wrapping at midnight.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 3) % 24;
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 5);
        // The stored time has today's date and current seconds; the alarm must still fall at
        // hour:05:00 of the next occurrence.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("reminder", true).putLong("reminder_time", time.getTimeInMillis()).commit();

        // Only the main screen is started here; settings are never opened.
        SettingsScreen.startApp();

        assertEquals(nextOccurrence(hour, 5) / 1000, onlyAlarm().triggerAtTime / 1000);
    }

    @Test
    public void firedReminderPostsTheNotificationThatStartsMeasuring() throws Exception {
        // Sensor, feature and permission are set up so the tap can actually start a measurement.
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HEART_RATE, true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.spo2", true);
        ActivityController<MainActivity> main = SettingsScreen.startApp();
        SettingActivity settings = SettingsScreen.openFromDrawer(main.get()).get();
        SettingsScreen.click(settings, "reminder");
        pickTime(settings, 7, 30);

        // Firing the alarm delivers its pending intent, which is what posts the notification.
        shadowOf(alarmManager).fireAlarm(onlyAlarm());
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder notification is posted with id 4.
        Notification notification = shadowOf(notifications).getNotification(4);
        assertNotNull(notification);
        assertEquals("Measure Reminder", notification.getChannelId());
        assertEquals("Pulse Oximeter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("It is the time to measure your heart rate!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A tap opens the main screen (already on top) on the measure tab and starts measuring.
        ((ViewGroup) main.get().findViewById(com.garteno.heartrate.R.id.tabs)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, MainActivity.currentTab);
        // The keep-screen-on flag is clear before the tap, so setting it later shows that
        // measuring started.
        assertEquals(0, main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sending the content intent is what a tap on the notification does.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The main activity is already on top, so the intent arrives through onNewIntent rather
        // than a new activity.
        main.newIntent(tap);
        ShadowLooper.idleMainLooper();
        // Tab 1 is the measure tab the tap opens.
        assertEquals(1, MainActivity.currentTab);
        // The window keeps the screen on once measuring is running.
        assertTrue((main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}

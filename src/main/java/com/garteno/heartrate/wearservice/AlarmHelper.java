/*
 * Schedules, finds and cancels a daily broadcast to ReminderReceiver at a stored hour and minute.
 * All three alarm methods build the same broadcast PendingIntent with request code 183000, so the
 * lookup in isReminderScheduled finds the one that scheduleReminder created. scheduleReminder
 * returns early while one exists, so a new time takes effect only after cancelReminder.
 * scheduleReminderFromPrefs reads "reminder" and "reminder_time" and passes the time to
 * scheduleReminder.
 */
package com.garteno.heartrate.wearservice;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import app.core.AlarmComponent;
import javax.inject.Inject;
import app.core.PromoModel;
import app.core.ReminderReceiver;
import app.core.AppContext;

public class AlarmHelper
{

  @Inject
  public PromoModel.PrefManager mPrefManager;
  public Context context;

  public AlarmHelper(Context context)
  {
    this.context = context;

    // Fills mPrefManager through a new AlarmComponent built from the application context when it
    // is not already set.
    if(mPrefManager == null)
    {
      Application app = (Application)context.getApplicationContext();
      AlarmComponent component = AlarmComponent.builder().appContext(new AppContext(app)).build();
      component.inject(this);
    }
  }

  public void scheduleReminder(final long reminderTime)
  {
    // An existing PendingIntent means an alarm is already set, so the new time is ignored until
    // cancelReminder runs.
    boolean isAlarmUp = isReminderScheduled();
    if(isAlarmUp) return;

    Calendar dateReminder = Calendar.getInstance();
    dateReminder.setTimeInMillis(reminderTime);
    // Only the hour and minute of reminderTime are used; its date is discarded.
    int hour = dateReminder.get(Calendar.HOUR_OF_DAY);
    int minute = dateReminder.get(Calendar.MINUTE);

    Intent intentReminder = new Intent(context, ReminderReceiver.class);
    intentReminder.putExtra("title", "Pulse Oximeter");
    intentReminder.putExtra("content", "It is the time to measure your heart rate!");
    PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 183000, intentReminder, 0);

    AlarmManager alarmManager2 = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    Calendar alarmStartTime = Calendar.getInstance();

    int currHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    int currMinute = Calendar.getInstance().get(Calendar.MINUTE);
    // start tomorrow if today's reminder time has already passed
    if(currHour > hour || (currHour == hour && currMinute >= minute))
      alarmStartTime.add(Calendar.DAY_OF_YEAR, 1);

    alarmStartTime.set(Calendar.HOUR_OF_DAY, hour);
    alarmStartTime.set(Calendar.MINUTE, minute);
    alarmStartTime.set(Calendar.SECOND, 0);
    // RTC does not wake a sleeping device; the broadcast repeats every INTERVAL_DAY after the
    // first trigger.
    alarmManager2.setRepeating(AlarmManager.RTC, alarmStartTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent2);
  }

  /**
   * Removes the daily alarm, so the next scheduleReminder sets it again (with a new time).
   */
  public void cancelReminder()
  {
    Intent intentReminder = new Intent(context, ReminderReceiver.class);
    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and extras are not part
    // of the match, so this finds the one scheduleReminder made without the title and content
    // extras.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 183000, intentReminder, PendingIntent.FLAG_NO_CREATE);
    if(pendingIntent != null)
    {
      ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
      // Cancelling the PendingIntent too lets isReminderScheduled see that it is gone.
      pendingIntent.cancel();
    }
  }

  private boolean isReminderScheduled()
  {
    Intent intentReminder = new Intent(context, ReminderReceiver.class);
    // Uses the same intent and request code as scheduleReminder; the result is null, so false,
    // once cancelReminder has cancelled the PendingIntent.
    return (PendingIntent.getBroadcast(context, 183000, intentReminder, PendingIntent.FLAG_NO_CREATE) != null);
  }

  public void scheduleReminderFromPrefs()
  {
    if(mPrefManager == null)
    {
      Application app = (Application)context.getApplicationContext();
      AlarmComponent component = AlarmComponent.builder().appContext(new AppContext(app)).build();
      component.inject(this);
    }

    AlarmHelper alarmHelper = new AlarmHelper(context);
    Boolean reminder = alarmHelper.mPrefManager.prefsHolder.preferences.getBoolean("reminder", false);

    // Nothing is scheduled when "reminder" is off or "reminder_time" is missing and the default of
    // -1 comes back.
    if(reminder)
    {
      long reminderTime = alarmHelper.mPrefManager.prefsHolder.preferences.getLong("reminder_time", -1);
      if(reminderTime != -1) alarmHelper.scheduleReminder(reminderTime);
    }
  }
}

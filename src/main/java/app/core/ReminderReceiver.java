/*
 * Turns a broadcast carrying "title" and "content" extras into a reminder notification that opens
 * MainActivity with a measure-now extra. onReceive stores the context and both strings in fields,
 * then calls sendReminderOnTime, which reads those fields, so they must be set before it runs. On
 * Android O and later the "Measure Reminder" channel is created if absent, then notification id 4
 * is posted through NotificationNotifier. If posting throws SecurityException, the notification is
 * rebuilt without vibration and posted again.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.MainActivity;

/**
 * Receives reminder broadcasts and shows the measure reminder notification.
 */

public class ReminderReceiver extends BroadcastReceiver {

  private String title;
  private String content;
  private Context appContext = null;

  @Override
  public void onReceive(Context context, Intent intent) {
    appContext = context;
    Bundle extras = intent.getExtras();
    // Bundle.getString returns null for a missing key, so a sender that leaves out "title" or
    // "content" gets an empty title or text line.
    title = extras.getString("title");
    content = extras.getString("content");
    sendReminderOnTime();
  }

  private void sendReminderOnTime() {
    String faketitle = title;
    String fakecontent = content;
    String channelDescription = "Measure Reminder";
    Intent intent = new Intent(appContext, MainActivity.class);
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.putExtra("EXTRA_ACTION_MEASURE_FROM_NOTIFICATION",
        "ACTION_MEASURE_NOW");
    // Request code 0 and an equal intent mean each reminder resolves to the same PendingIntent.
    PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intent, 0);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);

      // The channel id and name are both the same string the builder below uses as its channel id,
      // and the check means the channel is built only on the first reminder.
      if(notificationManager.getNotificationChannel(channelDescription) == null){
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(channelDescription, channelDescription, importance);
        notificationChannel.setLightColor(Color.YELLOW);
        notificationChannel.enableVibration(true);
        // Values are milliseconds, alternating wait and vibrate: wait 1000, vibrate 1000, pause
        // 1000, vibrate 1000, pause 1000.
        notificationChannel.setVibrationPattern(new long[]{ 1000, 1000, 1000, 1000, 1000 });
        notificationManager.createNotificationChannel(notificationChannel);
      }

    }

    Notifications.Builder builder =
        new Notifications.Builder(appContext, "Measure Reminder")
            .setContentIntent(pIntent)
            .setContentTitle(faketitle)
            .setContentText(fakecontent)
            .setSubText("Measure Reminder")
            .setStyle(new Notifications.BigTextStyle()
                .bigText(fakecontent))
                .setSmallIcon(R.drawable.ic_cancel_black)
                .setLights(Color.YELLOW, 500, 500)
                .setVibrate(new long[] {1000, 1000, 1000, 1000, 1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
    // setPackage limits delivery of the dismiss action to this app, and the "notification-id"
    // extra of 4 matches the id passed to show.
    Intent deleteIntent = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
    deleteIntent.putExtra("notification-id", 4);
    deleteIntent.setPackage(appContext.getPackageName());
    builder.setDeleteIntent(PendingIntent
        .getService(appContext, 0, deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

    try {
      // Because the id is always 4, a new reminder replaces one that is still showing instead of
      // stacking.
      NotificationNotifier.getInstance(appContext).show(4, builder.build());
    } catch (SecurityException e) {
      // Retry without vibration
      Notifications.Builder builderguava =
          new Notifications.Builder(appContext, "Measure Reminder")
              .setContentIntent(pIntent)
              .setContentTitle(faketitle)
              .setContentText(fakecontent)
              .setSubText("Measure Reminder")
              .setStyle(new Notifications.BigTextStyle()
                  .bigText(fakecontent))
                  .setSmallIcon(R.drawable.ic_cancel_black)
                  .setLights(Color.YELLOW, 500, 500)
                  .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                  .setAutoCancel(true);
      Intent deleteIntentguava = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
      deleteIntentguava.putExtra("notification-id", 4);
      deleteIntentguava.setPackage(appContext.getPackageName());
      builderguava.setDeleteIntent(PendingIntent
          .getService(appContext, 0, deleteIntentguava,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
      // This copy leaves out setVibrate, so the second attempt posts the same content, lights and
      // sound without vibration.
      NotificationNotifier.getInstance(appContext).show(4, builderguava.build());
    }
  }
}

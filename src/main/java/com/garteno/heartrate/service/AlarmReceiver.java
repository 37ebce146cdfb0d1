/*
 * Turns a broadcast carrying title and content extras into a high-importance reminder notification
 * that opens MainActivity with a measure-now extra. onReceive stores the context and both strings
 * in fields, and showNotification reads the context field, so it must run only after onReceive has
 * set it. On Android O and later the reminder channel is created only when missing. Each reminder
 * uses id 4 and, because onReceive passes true, carries a delete intent aimed at a dismiss
 * service. If posting throws SecurityException, the notification is posted again without a
 * vibration pattern.
 */
package com.garteno.heartrate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.BaseBundle;
import android.os.Build;

import com.garteno.heartrate.ui.main.MainActivity;
import com.garteno.pulseoximeter.R;

import o.NotificationChannelFactory;
import o.NotificationCompat;
import o.NotificationManagerCompat;

public class AlarmReceiver extends BroadcastReceiver {
    public Context context = null;
    public String title;
    public String content;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // A missing title or content key yields null, which is handed on to the builder as is.
        BaseBundle extras = intent.getExtras();
        title = extras.getString("title");
        content = extras.getString("content");
        // The fixed id 4 makes each new reminder replace the previous one instead of stacking.
        showNotification(title, content, 4, true);
    }

    public final void showNotification(String title, String content, int noti_id, boolean shareOption) {

        Intent intent1 = new Intent(context, MainActivity.class);

        intent1.setAction(Intent.ACTION_MAIN);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        // Marks this launch as coming from the reminder notification.
        intent1.putExtra("EXTRA_ACTION_MEASURE_FROM_NOTIFICATION", "ACTION_MEASURE_NOW");

        // Request code 0 is shared by every reminder; FLAG_IMMUTABLE is added only above API level
        // R, and older versions pass no flags.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                intent1, (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) ? PendingIntent.FLAG_IMMUTABLE : 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String CHANNEL_ID = "Measure Reminder";
            NotificationManager mnManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when missing, so changing the lights or vibration here does not alter
            // an existing channel.
            if (mnManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_ID, CHANNEL_ID, importance);
                notificationChannel.setLightColor(Color.YELLOW);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000});
                mnManager.createNotificationChannel(notificationChannel);
            }
        }

        // The channel id string must match CHANNEL_ID above, or the notification targets a channel
        // that was never created.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Measure Reminder")
                .setContentIntent(intent)
                .setContentTitle(title)
                .setContentText(content)
                .setChannelId("Measure Reminder")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLights(Color.YELLOW, 500, 500)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        // Delete intent that sends the dismiss action to the notification service
        if(shareOption) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // notification-id extra each time.
            Intent dismissIntent = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
            dismissIntent.putExtra("notification-id", noti_id);
            PendingIntent servicePendingIntent = PendingIntent.getService(context, 0, dismissIntent, Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setDeleteIntent(servicePendingIntent);
        }

        // The first attempt posts the full builder, vibration pattern included.
        try {
            NotificationManagerCompat.from(context).notify(noti_id, mBuilder.build());
        } catch (SecurityException sce) {
            // Post again without the vibration pattern
            NotificationCompat.Builder mBuilder2 = new NotificationCompat.Builder(context, "Measure Reminder")
                    .setContentIntent(intent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setChannelId("Measure Reminder")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLights(Color.YELLOW, 500, 500)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);
            // The delete intent is rebuilt the same way, so the retry keeps the dismiss behaviour.
            if (shareOption) {
                Intent dismissIntent = new Intent("com.garteno.heartrate.synchronizednotifications.DISMISS");
                dismissIntent.putExtra("notification-id", noti_id);
                PendingIntent servicePendingIntent = PendingIntent.getService(context, 0, dismissIntent, Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder2.setDeleteIntent(servicePendingIntent);
            }

            // A second SecurityException here is not caught and propagates out of onReceive.
            NotificationManagerCompat.from(context).notify(noti_id, mBuilder2.build());
        }

    }
}

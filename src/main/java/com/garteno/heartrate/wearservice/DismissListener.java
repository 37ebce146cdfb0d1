package com.garteno.heartrate.wearservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Handles the synchronized-notification DISMISS request: cancels the notification whose id the
 * intent carries. No watch is paired here, so there is no copy elsewhere to remove.
 */
public final class DismissListener extends Service {
    public static final String ACTION_DISMISS = "com.garteno.heartrate.synchronizednotifications.DISMISS";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DISMISS.equals(intent.getAction())) {
            int id = intent.getIntExtra("notification-id", -1);
            if (id != -1) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for the support library's NotificationManagerCompat: posts through the framework NotificationManager.
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationNotifier {
    private final NotificationManager manager;

    private NotificationNotifier(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationNotifier getInstance(Context context) {
        return new NotificationNotifier(context.getApplicationContext());
    }

    /** Posts the notification under id, replacing one already shown with that id. */
    public void show(int id, Notification notification) {
        manager.notify(id, notification);
    }
}

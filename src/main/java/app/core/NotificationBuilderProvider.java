/*
 * Abstraction for anything that can hand out a Notification.Builder on request.
 */
package app.core;

import android.app.Notification;

public interface NotificationBuilderProvider {
	Notification.Builder createNotificationBuilder();
}

/*
 * Callback type with a single no-argument update notification.
 */
package app.core;

interface Notifiable {

  void onUpdate();
}

/*
 * Posted by ApiManager.onConnectionSuspended so that handleSuspended runs on the handler thread.
 */
package app.core;

final class SuspendTask implements Runnable {
   private ApiManager manager;

   @Override
   public final void run() {
      this.manager.handleSuspended();
   }

   SuspendTask(ApiManager apiManager) {
      manager = apiManager;
   }

}

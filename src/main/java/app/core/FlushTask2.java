/*
 * Posted by ApiManager.onConnected so that handleConnected runs on the handler thread.
 */
package app.core;

final class FlushTask2 implements Runnable {
   private ApiManager manager;

   @Override
   public final void run() {
      this.manager.handleConnected();
   }
   
   FlushTask2(ApiManager apiManager) {
      manager = apiManager;
   }

   
}

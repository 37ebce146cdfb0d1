/*
 * Adapts completion events to ApiClient.ConnectionCallbacks: onDone becomes onConnected with a
 * null argument, and onProgress forwards its cause to onConnectionSuspended.
 */
package app.core;

final class CallbackAdapter implements CompletionListener {
   private ApiClient.ConnectionCallbacks delegate;

   @Override
   public final void onDone() {
      this.delegate.onConnected(null);
   }

   @Override
   public final void onProgress(int cause) {
      this.delegate.onConnectionSuspended(cause);
   }

   CallbackAdapter(ApiClient.ConnectionCallbacks delegate) {
      this.delegate = delegate;
   }
}

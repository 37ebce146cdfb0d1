/*
 * Forwards each connection failure unchanged to the ConnectionFailedListener given at
 * construction.
 */
package app.core;

final class DelegatingListener implements PlayServicesClient.ConnectionFailedListener {
   private PlayServicesClient.ConnectionFailedListener delegate;

   @Override
   public final void onConnectionFailed(ConnectionStatus connectionResult) {
      this.delegate.onConnectionFailed(connectionResult);
   }

   DelegatingListener(PlayServicesClient.ConnectionFailedListener delegate) {
      this.delegate = delegate;
   }
}

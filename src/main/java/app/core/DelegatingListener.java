package app.core;

final class DelegatingListener implements ApiClient.ConnectionFailedListener {
   private ApiClient.ConnectionFailedListener delegate;

   @Override
   public final void onConnectionFailed(ConnectionResult connectionResult) {
      this.delegate.onConnectionFailed(connectionResult);
   }

   DelegatingListener(ApiClient.ConnectionFailedListener delegate) {
      this.delegate = delegate;
   }
}

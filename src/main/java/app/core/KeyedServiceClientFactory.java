/*
 * Client builder for the Api framework: createClient ignores the options object and builds a
 * KeyedServiceClient from the remaining arguments, passing both callbacks through unchanged.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class KeyedServiceClientFactory extends Api.ClientBuilder
{
  @Override
  public final ApiClient createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.ConnectionFailedListener failedListener)
  {
    return new KeyedServiceClient(context, looper, clientSettings, connectionCallbacks, failedListener);
  }
}

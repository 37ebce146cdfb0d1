/*
 * Client that sends execute and enqueue straight to the ApiBuilder's dispatch, passing 0 for
 * execute and 1 for enqueue, and reports the builder's looper as its own. Its FailingApiClient
 * superclass is constructed with a message saying other methods are unsupported.
 */
package app.core;

import android.os.Looper;

public final class ConnectionlessClient<O extends Api.ApiOptions>
   extends FailingApiClient
{
   private final ApiBuilder<O> client;

   @Override
   public final <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(T call) {
       return client.dispatch(0, call);
      }
   
   @Override
   public final <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call) {
       return client.dispatch(1, call);
       
   }

   @Override
   public final Looper getLooper() {
      return client.looper;
   }

   public ConnectionlessClient(ApiBuilder<O> builder)
   {
      super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
      client = builder;
   }
}

/*
 * Forwards readiness changes to the owner's handler as a what=1 message carrying the boolean, so
 * they are handled on the handler thread.
 */
package app.core;

final class ClientStateRelay implements ConnectionListener {
   private ClientContext owner;
    
   ClientStateRelay(ClientContext clientContext) {
      owner = clientContext;
    }

   @Override
   public final void notifyReady(boolean ready) {
      owner.handler.sendMessage(owner.handler.obtainMessage(1, Boolean.valueOf(ready)));
   }

}
